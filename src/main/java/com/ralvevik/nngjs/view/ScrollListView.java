/*
 * Reports the top of the first visible row to a listener while the list is touched, and keeps
 * reporting as it settles. Each touch event reports at once, and both the finger lifting and each
 * scroll change schedule a handler message. The handler then re-reads the position every 5 ms
 * until two reads match. The list also asks its parent not to intercept touches, so it keeps the
 * gesture inside scrolling parents.
 */
package com.ralvevik.nngjs.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ScrollListView extends ListView {
    private OnScrollListener onScrollListener;
    /**
     * Last value read by the handler; polling stops once a new read equals it.
     */
    private int lastScrollY;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setScrolListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        handler.sendMessageDelayed(handler.obtainMessage(), 20);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stays 0 when the list has no children, so the listener receives 0 for an empty list.
        int scrollY = 0;
        getParent().requestDisallowInterceptTouchEvent(true);
        View child = getChildAt(0);
        if (null != child) {
            // This is the first visible row's top edge relative to the list, not a total scroll
            // offset. It turns negative as the row slides out above.
            scrollY = child.getTop();
        }
        Log.e("setOnTouchListener", "scrollY  =  " + scrollY);
        if (onScrollListener != null) {
            this.onScrollListener.onScroll(scrollY);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(), 20);
        }
        return super.onTouchEvent(ev);
    }

    // 持续检查首个子项位置，直到不再变化
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            int scrollY = 0;
            View child = getChildAt(0);
            if (child != null) {
                scrollY = child.getTop();
            }

            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
            // Example: reads of -120, -150 and -150 are all reported, and the equal third read
            // ends the chain.
            if (lastScrollY != scrollY) {

                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
        }

        ;
    };

    public interface OnScrollListener {
        void onScroll(int tabY);
    }


}
