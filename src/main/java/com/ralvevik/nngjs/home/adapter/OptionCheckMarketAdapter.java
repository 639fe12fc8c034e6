package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.bean.OptionIdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the markets chosen in the watchlist editor, one cell per OptionIdInfo name, plus one
 * empty cell at the end. setNewData shares the screen's list, so the screen's later changes to
 * it show after notifyDataSetChanged.
 */
public class OptionCheckMarketAdapter extends RecyclerView.Adapter<OptionCheckMarketAdapter.Holder> {

    private final Context context;
    private List<OptionIdInfo> data = new ArrayList<>();

    public OptionCheckMarketAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(List<OptionIdInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.views_item_option_check, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position < data.size()) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(data.get(position).getName());
        } else {
            holder.name.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.views_option_check_name);
        }
    }
}
