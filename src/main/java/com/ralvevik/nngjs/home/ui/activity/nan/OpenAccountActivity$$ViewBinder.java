/*
 * Connects the activity's viewPager and days fields to the views with those ids in the source, and
 * clears both fields again on unbind.
 */
package com.ralvevik.nngjs.home.ui.activity.nan;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.view.FragementViewPager;

public class  OpenAccountActivity$$ViewBinder<T extends OpenAccountActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The string passed with each id names the field, and the finder uses it to report a view
		// that is absent or of the wrong type.
		view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
		target.viewPager = (FragementViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
		view = (View) finder.findRequiredView(source, R.id.days, "field 'days'");
		target.days = (LinearLayout) finder.castView(view, R.id.days, "field 'days'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields on unbind stops the target from keeping references to the views.
		target.viewPager = null;
		target.days = null;
	}
}
