/*
 * Snaps a horizontally scrolling RecyclerView to whole pages of its padded width. A fling is
 * replaced by a smooth scroll one page from where the drag began. When scrolling goes idle off a
 * page boundary, the view is moved to the nearest page; once it rests on a boundary, a changed
 * page is stored in currentPage and reported. setUpRecycleView must be called before any of this
 * works.
 */
package com.ralvevik.nngjs.view.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView move by whole pages (one RecyclerView width): a
 * fling goes one page on in its direction, a slow drag settles on the nearest page. Each page
 * reached is reported to the onPageChangeListener.
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    /** 拖动开始时的页 */
    private int startPage = 0;
    private int currentPage = 0;

    public void setUpRecycleView(RecyclerView recycleView) {
        mRecyclerView = recycleView;
        mRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Counting from the page the drag started on keeps a fling to one page, even if
                // the drag itself already crossed into another page.
                int page = startPage;
                if (velocityX > 0) {
                    page++;
                } else if (velocityX < 0) {
                    page--;
                }
                scrollToPage(page);
                // Returning true stops the RecyclerView's own fling.
                return true;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startPage = currentPage;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int width = pageWidth();
                    if (width <= 0) {
                        return;
                    }
                    int offset = mRecyclerView.computeHorizontalScrollOffset();
                    // E.g. width 400 and offset 620: 1.55 rounds to page 2, and 620 is not 800, so
                    // it scrolls 180 further and the page is reported on the next idle.
                    int page = Math.round((float) offset / width);
                    if (offset != page * width) {
                        scrollToPage(page);
                    } else if (page != currentPage) {
                        currentPage = page;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageChange(page);
                        }
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private int pageWidth() {
        return mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
    }

    private void scrollToPage(int page) {
        int width = pageWidth();
        int range = mRecyclerView.computeHorizontalScrollRange();
        // The last page index comes from the scroll range rounded up; range 800 and width 400 give
        // 1.
        int last = width > 0 ? Math.max(0, (range + width - 1) / width - 1) : 0;
        page = Math.max(0, Math.min(page, last));
        int dx = page * width - mRecyclerView.computeHorizontalScrollOffset();
        if (dx == 0) {
            // 已在该页：结束拖动状态
            mRecyclerView.stopScroll();
        } else {
            mRecyclerView.smoothScrollBy(dx, 0);
        }
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
