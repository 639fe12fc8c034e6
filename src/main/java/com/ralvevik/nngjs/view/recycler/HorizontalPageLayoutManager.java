/*
 * Lays RecyclerView items out in pages of rows by columns cells, placed side by side, each page
 * one padded RecyclerView width. onLayoutChildren sizes the cells and the total width from the
 * current size and item count. scrollHorizontallyBy moves offsetX within that width, and both
 * methods call fill, which binds only the cells that overlap the visible page. The compute methods
 * report offsetX, totalWidth and the page width, which PagingScrollHelper reads to snap to pages.
 */
package com.ralvevik.nngjs.view.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays items out as horizontal pages of rows x columns cells, filling each page row by row; the
 * pages sit side by side, one RecyclerView width each, and the list scrolls sideways.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private final int onePageSize;
    private int itemWidth;
    private int itemHeight;
    private int totalWidth;
    private int offsetX = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getPageCount() {
        // Rounds up: 13 items at 8 per page take (13+7)/8 = 2 pages.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    int getColumns() {
        return columns;
    }

    int getOnePageSize() {
        return onePageSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        itemWidth = getPageWidth() / columns;
        itemHeight = getPageHeight() / rows;
        totalWidth = getPageCount() * getPageWidth();
        // Keeps a saved offset inside the new range, e.g. after items were removed or the view
        // shrank.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - getPageWidth()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returns only the part of dx that fits in the range, so the RecyclerView sees the edge
        // when less than dx is consumed.
        int newOffset = Math.max(0, Math.min(offsetX + dx, totalWidth - getPageWidth()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getPageWidth();
    }

    /** Places the items that can be seen at the current offset; the rest go to the recycler. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view is scrapped first and the visible ones are fetched again, so a cell
        // that has scrolled out ends up recycled rather than left attached.
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(offsetX, 0, offsetX + getPageWidth(), getPageHeight());
        Rect item = new Rect();
        for (int i = 0; i < getItemCount(); i++) {
            itemRect(i, item);
            if (!Rect.intersects(visible, item)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Passing the page size minus one cell as used space leaves each child exactly one
            // cell to measure in.
            measureChildWithMargins(view, getPageWidth() - itemWidth, getPageHeight() - itemHeight);
            layoutDecorated(view, item.left - offsetX + getPaddingLeft(), item.top + getPaddingTop(),
                    item.right - offsetX + getPaddingLeft(), item.bottom + getPaddingTop());
        }
        // Copied to an array first, because recycling removes views from the scrap list being
        // walked.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void itemRect(int position, Rect out) {
        int page = position / onePageSize;
        int index = position % onePageSize;
        // E.g. 2 rows, 4 columns, page width 400, cells 100 by 50: position 13 is page 1, index 5,
        // so left is 400+100 = 500 and top is 50.
        int left = page * getPageWidth() + (index % columns) * itemWidth;
        int top = (index / columns) * itemHeight;
        out.set(left, top, left + itemWidth, top + itemHeight);
    }
}
