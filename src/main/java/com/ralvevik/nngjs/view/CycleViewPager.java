package com.ralvevik.nngjs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Banner pager. isMove() is true while the user holds the pager, so the auto-scroll timer leaves
 * it alone. A touch that ends without moving past the touch slop is a tap and goes to the
 * OnSingleTouchListener. The endless paging itself comes from the adapter (LoopPagerAdapter).
 */
public class CycleViewPager extends ViewPager {

    private boolean isMove = false;
    private float downX;
    private float downY;
    private boolean tap;
    private final int touchSlop;
    private OnSingleTouchListener onSingleTouchListener;

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isMove() {
        return isMove;
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = true;
                tap = true;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    tap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                if (tap && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isMove = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }
}
