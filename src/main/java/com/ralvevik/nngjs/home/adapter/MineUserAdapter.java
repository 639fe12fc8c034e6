package com.ralvevik.nngjs.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevik.nngjs.R;

/**
 * The fixed shortcut cells of the "Mine" page. Taps are handled by the page by position:
 * 0 open an account, 1 deposit, 2 withdraw, 3 red packets, 5 notices; cell 4 has no action yet.
 */
public class MineUserAdapter extends RecyclerView.Adapter<MineUserAdapter.Holder> {

    private static final String[] NAMES = {"我要开户", "充值", "提现", "红包活动", "敬请期待", "消息公告"};

    private final Context context;

    public MineUserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.views_item_mine_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(NAMES[position]);
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.views_mine_user_name);
        }
    }
}
