/*
 * Reports the scroll state of a horizontal scroll view as touch scrolling, flinging or idle. Drags
 * report TOUCH_SCROLL directly. On release, a runnable polls getScrollX on the supplied handler,
 * reporting FLING while the position changes and IDLE once it holds still. setHandler must be
 * called before touch events arrive, since onTouchEvent uses the handler without a check.
 */
package com.ralvevik.nngjs.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private Handler mHandler;
    private ScrollViewListener scrollViewListener;
    /**
     * Last polled scroll position. Its far-off start value makes the first poll report FLING.
     */
    private int currentX = -9999999;
    private ScrollType scrollType = ScrollType.IDLE;
	/**
	 * Polling interval in milliseconds between position checks.
	 */
	private int scrolldealy = 40;
    

    // 每隔一段时间检查一次滚动位置，位置不再变化即视为停止
    private Runnable scrollRunnable=new Runnable() {

        @Override
        public void run() {
            // Example: after a release at x 300, the first poll stores 300 and reports FLING. 40
            // ms later at 380 it reports FLING again, and when the next poll still reads 380 it
            // reports IDLE and stops.
            if (getScrollX() == currentX) {
            	scrollType = ScrollType.IDLE;
				if(scrollViewListener != null)
				scrollViewListener.onScrollChanged(scrollType);
				mHandler.removeCallbacks(this);
            }else {
            	scrollType=ScrollType.FLING;
				if(scrollViewListener != null)
				scrollViewListener.onScrollChanged(scrollType);
                currentX=getScrollX();
                mHandler.postDelayed(this, scrolldealy);
            }
        }
    };


	/** HorizontalScrollView滚动的三种状态 */
	public enum ScrollType {
		IDLE, TOUCH_SCROLL, FLING
	}

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType);
    }

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyHorizontalScrollView(Context context) {
        super(context);
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {  
        case MotionEvent.ACTION_MOVE:  
            scrollType = ScrollType.TOUCH_SCROLL;
            if(scrollViewListener != null)
            scrollViewListener.onScrollChanged(scrollType);
            // Cancels a pending poll so that a new drag does not receive FLING or IDLE reports
            // mid-touch.
            mHandler.removeCallbacks(scrollRunnable);
            break;  
        case MotionEvent.ACTION_UP:    
            // Posted without delay; the runnable then reschedules itself until the position
            // settles.
            mHandler.post(scrollRunnable);
            break;  
        }  
        return super.onTouchEvent(ev);
    }
 
    public void setHandler(Handler handler) {
    	mHandler = handler;
    }
 
    public void setOnScrollStateChangedListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    
}
