/*
 * Hosts four child pages in a pager and switches between them with four text tabs. The view is
 * inflated and bound once per instance. init creates the four child fragments and hands them, in a
 * fixed order, to a TabDealAdapter on the child fragment manager. A tab click first resets every
 * tab to the unselected look through initTab, then marks the clicked tab and moves the pager to
 * the matching index. The tab order and the list order must therefore agree.
 */
package com.ralvevik.nngjs.home.ui.fragment.n;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.adapter.TabDealAdapter;
import com.ralvevik.nngjs.view.FragementViewPager;

import java.util.ArrayList;

public class NPositionFragment extends Fragment {

    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.tv_entrust)
    TextView tv_entrust;
    @Bind(R.id.tv_condition)
    TextView tv_condition;
    @Bind(R.id.tv_make)
    TextView tv_make;
    @Bind(R.id.viewpager)
    FragementViewPager viewpager;

    private View rootView;

    /**
     * The list order is the pager index: 0 detail, 1 entrust, 2 condition, 3 contract note.
     * onClickView's setCurrentItem calls rely on it.
     */
    private ArrayList<Fragment> fragmentList;

    NPositionDetailFragment detailFragment;
    NEntrustFragment entrustFragment;
    NConditionFragment conditionFragment;
    NContractNoteFragment contractNoteFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root keeps the same child fragments and pager across view recreations instead
        // of building new ones.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_n_position, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    private void init() {
        fragmentList = new ArrayList<>();
        detailFragment = new NPositionDetailFragment();
        entrustFragment = new NEntrustFragment();
        conditionFragment = new NConditionFragment();
        contractNoteFragment = new NContractNoteFragment();
        fragmentList.add(detailFragment);
        fragmentList.add(entrustFragment);
        fragmentList.add(conditionFragment);
        fragmentList.add(contractNoteFragment);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        TabDealAdapter tabAdapter = new TabDealAdapter(getChildFragmentManager());
        tabAdapter.setList(fragmentList);
        viewpager.setAdapter(tabAdapter);
    }

    @OnClick({R.id.tv_position, R.id.tv_entrust, R.id.tv_condition, R.id.tv_make})
    public void onClickView(View view) {
        // Example: a click on tv_condition resets all four tabs, then turns that tab's text white
        // on the selected background and shows page 2, conditionFragment.
        switch (view.getId()) {
            case R.id.tv_position:
                initTab();
                tv_position.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_position.setBackgroundResource(R.drawable.tab_selceted_bg);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_entrust:
                initTab();
                tv_entrust.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_entrust.setBackgroundResource(R.drawable.tab_selceted_bg);
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_condition:
                initTab();
                tv_condition.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_condition.setBackgroundResource(R.drawable.tab_selceted_bg);
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_make:
                initTab();
                tv_make.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_make.setBackgroundResource(R.drawable.tab_selceted_bg);
                viewpager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Sets every tab to a white background with yellow text. It is called before the new tab is
     * marked, so only one tab looks selected.
     */
    private void initTab() {
        tv_position.setBackgroundResource(R.color.white);
        tv_entrust.setBackgroundResource(R.color.white);
        tv_condition.setBackgroundResource(R.color.white);
        tv_make.setBackgroundResource(R.color.white);

        tv_position.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
        tv_entrust.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
        tv_condition.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
        tv_make.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
    }
}
