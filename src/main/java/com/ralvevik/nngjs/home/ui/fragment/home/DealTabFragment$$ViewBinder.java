/*
 * Copies view references from the inflated deal layout into a DealTabFragment's fields and clears
 * them again. bind looks up each view by resource id through the supplied finder, casts it to the
 * field's type and assigns it. unbind sets the same seventeen fields back to null. bind must run
 * before any of these fields is read, and every id must exist in the source layout.
 */
package com.ralvevik.nngjs.home.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevik.nngjs.R;

public class DealTabFragment$$ViewBinder<T extends DealTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines finds a view and then
    // casts it into its field.
    View view;
    // findRequiredView fails on a missing id instead of returning null, so binding stops at the
    // first id the layout lacks; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    // Field names follow the fragment, not the ids: ll_checked lands in checked, and tab1 below
    // lands in tab.
    view = finder.findRequiredView(source, R.id.ll_checked, "field 'checked'");
    target.checked = finder.castView(view, R.id.ll_checked, "field 'checked'");
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab1, "field 'tab'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.tab4, "field 'tab4'");
    target.tab4 = finder.castView(view, R.id.tab4, "field 'tab4'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.belowTablayout, "field 'belowTablayout'");
    target.belowTablayout = finder.castView(view, R.id.belowTablayout, "field 'belowTablayout'");
    view = finder.findRequiredView(source, R.id.belowTab1, "field 'belowTab1'");
    target.belowTab1 = finder.castView(view, R.id.belowTab1, "field 'belowTab1'");
    view = finder.findRequiredView(source, R.id.belowTab2, "field 'belowTab2'");
    target.belowTab2 = finder.castView(view, R.id.belowTab2, "field 'belowTab2'");
    view = finder.findRequiredView(source, R.id.belowTab3, "field 'belowTab3'");
    target.belowTab3 = finder.castView(view, R.id.belowTab3, "field 'belowTab3'");
    view = finder.findRequiredView(source, R.id.belowTab4, "field 'belowTab4'");
    target.belowTab4 = finder.castView(view, R.id.belowTab4, "field 'belowTab4'");
    view = finder.findRequiredView(source, R.id.belowViewpager, "field 'belowViewpager'");
    target.belowViewpager = finder.castView(view, R.id.belowViewpager, "field 'belowViewpager'");
    view = finder.findRequiredView(source, R.id.ll_below, "field 'll_below'");
    target.ll_below = finder.castView(view, R.id.ll_below, "field 'll_below'");
  }

  @Override
  public void unbind(T target) {
    // unbind only drops the references and leaves the views themselves untouched, so the order of
    // these assignments does not matter.
    target.viewPager = null;
    target.tablayout = null;
    target.checked = null;
    target.tab = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.icon = null;
    target.name = null;
    target.cancel = null;
    target.belowTablayout = null;
    target.belowTab1 = null;
    target.belowTab2 = null;
    target.belowTab3 = null;
    target.belowTab4 = null;
    target.belowViewpager = null;
    target.ll_below = null;
  }
}
