package com.ralvevik.nngjs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base page: the subclass inflates baseView in onCreate, and it is shown as the page's view.
 * activity is set when the page is attached, before onCreate.
 */
public class BaseFragment extends Fragment {

    protected View baseView;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view is shown again when the pager recreates the page's view.
        if (baseView != null && baseView.getParent() != null) {
            ((ViewGroup) baseView.getParent()).removeView(baseView);
        }
        return baseView;
    }

    public View findViewById(int id) {
        return baseView.findViewById(id);
    }
}
