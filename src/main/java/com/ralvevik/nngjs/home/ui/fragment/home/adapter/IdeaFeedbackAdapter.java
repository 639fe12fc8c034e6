/*
 * Lists picked feedback images, loaded by Glide from their string paths, followed by an add cell,
 * with at most four cells in all. getItemCount and getItemViewType together decide the layout.
 * Positions inside the list get type 1 and an image row with a cancel button; the first position
 * past it gets type 2 and the add layout. A cancel tap reaches the owner through the Handler from
 * setHandler.
 */
package com.ralvevik.nngjs.home.ui.fragment.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.ui.activity.user.IdeaFeedbackActivity;

import java.util.List;

public class IdeaFeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference; setNewData does not copy it.
     */
    private List<String> dates;
    private Handler handler;
    public final int TEXTVIEW_VIEWTYPE = 1;
    public final int IMAGEVIEW_VIEWTYPE = 2;

    public IdeaFeedbackAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(List<String> data) {
        this.dates = data;
        notifyDataSetChanged();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolderByViewType(viewType);
    }

    private RecyclerView.ViewHolder getViewHolderByViewType(int viewType) {
        View item_idea_feedback = View.inflate(context, R.layout.item_idea_feedback, null);
        View item_idea_feedback_add = View.inflate(context, R.layout.item_idea_feedback_add, null);
        RecyclerView.ViewHolder holder = null;

        // getItemViewType only produces 1 or 2, so one of these cases always applies.
        switch (viewType) {
            case TEXTVIEW_VIEWTYPE:
                holder = new Holder(item_idea_feedback);
                break;
            case IMAGEVIEW_VIEWTYPE:
                holder = new FooterHolder(item_idea_feedback_add);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With dates of size 2, positions 0 and 1 are images and position 2 is the add cell.
        return dates != null && position < dates.size() ? TEXTVIEW_VIEWTYPE : IMAGEVIEW_VIEWTYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Add-cell positions are skipped, so they show their layout as inflated.
        if (dates != null && position < dates.size()) {

            Glide.with(context)
                    .load(dates.get(position))
                    .into(((Holder) holder).feedbackImg);

            ((Holder) holder).cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tells the owner which image to remove: what is IdeaFeedbackActivity.DELETE and obj is the position
                    // boxed as Integer. The position is the one at bind time, and handler must be
                    // set first.
                    handler.sendMessage(handler.obtainMessage(IdeaFeedbackActivity.DELETE, position));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // null gives only the add cell; 3 images give 4 cells with the add cell last; 4 or more
        // give exactly 4 cells, all images and no add cell, so items past index 3 are not shown.
        return dates == null ? 1 : dates.size() < 4 ? dates.size() + 1 : 4;
    }

    class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.feedbackImg)
        ImageView feedbackImg;
        @Bind(R.id.cancel)
        ImageView cancel;

        public Holder(View itemView) {
            super(itemView);

            // Fills feedbackImg and cancel through IdeaFeedbackAdapter$Holder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.feedbackImg)
        ImageView feedbackImg;

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
