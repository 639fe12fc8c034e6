/*
 * Shows MaketListInfo items in a vertical list and lets the user toggle each item's selection. A
 * click flips the item's selected flag between 1 and 0. It then reports the change to the hosting
 * OptionalMarketEditActivity, either adding the item's id, name and type or removing its id. The
 * fragment must therefore be hosted by that activity. The list comes from the constructor, and
 * update replaces it once the view exists.
 */
package com.ralvevik.nngjs.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.MaketListInfo;
import com.ralvevik.nngjs.home.ui.activity.OptionalMarketEditActivity;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.OptionalMarketAdapter;

import java.util.List;

public class OptionalMarketFragment extends Fragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private OptionalMarketAdapter adapter;
    private List<MaketListInfo> list;
    View v;
    public OptionalMarketFragment() {
    }

    /**
     * The list is only stored here; it reaches the adapter when onCreateView runs init.
     */
    public OptionalMarketFragment(List<MaketListInfo> list ) {
        this.list = list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.news_listview, null);
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    private void init() {
        // The adapter wraps the list given to the constructor, or null when the no-argument
        // constructor was used.
        adapter = new OptionalMarketAdapter(list);
        adapter.setOnRecyclerViewItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs onCreateView to have run first, because adapter stays null until init creates it.
     */
    public void update(List<MaketListInfo> list) {
        adapter.setNewData(list);
    }

    @Override
    public void onItemClick(View view, int position) {
        MaketListInfo maketListInfo = adapter.getData().get(position);
        // Only the value 1 counts as selected; any other value is treated as unselected and
        // becomes 1.
        if (maketListInfo.getSelected() == 1){
            maketListInfo.setSelected(0);
            ((OptionalMarketEditActivity)(getActivity())).removeIdData(maketListInfo.getId());
        }else {
            maketListInfo.setSelected(1);
            ((OptionalMarketEditActivity)(getActivity())).addIdDate(maketListInfo.getId(),maketListInfo.getName(),maketListInfo.getType());
        }
        // A full refresh redraws the toggled row with its new selected state.
        adapter.notifyDataSetChanged();
    }
}
