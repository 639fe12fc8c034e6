/*
 * Draws a short vertical divider at the right edge of each visible cell of a
 * HorizontalPageLayoutManager page, leaving out the page's last column.
 */
package com.ralvevik.nngjs.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin divider line between the cells of a HorizontalPageLayoutManager page (not after
 * the last column of a page).
 */
public class PagingItemDecoration extends RecyclerView.ItemDecoration {

    private final HorizontalPageLayoutManager layoutManager;
    private final Paint paint = new Paint();
    private final int dividerWidth;

    public PagingItemDecoration(Context context, HorizontalPageLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // One density unit in pixels, at least 1.
        this.dividerWidth = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Cells with no adapter position yet are skipped, as is the last column; e.g. with 4
            // columns and 8 per page, position 11 is index 3 on its page, which is column 3, so it
            // gets no line.
            if (position == RecyclerView.NO_POSITION
                    || (position % layoutManager.getOnePageSize()) % layoutManager.getColumns() == layoutManager.getColumns() - 1) {
                continue;
            }
            // The line covers the middle half of the cell's height.
            int top = child.getTop() + child.getHeight() / 4;
            int bottom = child.getBottom() - child.getHeight() / 4;
            c.drawRect(child.getRight() - dividerWidth, top, child.getRight(), bottom, paint);
        }
    }
}
