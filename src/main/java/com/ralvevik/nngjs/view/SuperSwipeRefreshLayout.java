/*
 * onInterceptTouchEvent claims a vertical drag once it passes the touch slop toward an edge the
 * target cannot scroll past, provided a listener for that direction is set. onTouchEvent then
 * turns finger travel into pullDistance or pushDistance. Those two distances are the only geometry
 * state: onLayout places the header, the footer and optionally the target from them. On release
 * the layout either enters the refreshing or loading state or animates the distance back to zero
 * through one shared ValueAnimator. While either state is on, no touches are handled.
 */
package com.ralvevik.nngjs.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling view (the target). Pulling down while the target is at its top shows the
 * header view and, released past the header's height, starts a refresh (OnPullRefreshListener);
 * pushing up while the target is at its bottom shows the footer view and, released past the
 * footer's height, starts loading more (OnPushLoadMoreListener). Listeners also hear the distance
 * dragged and whether a release now would start the refresh / load. The header or footer stays
 * shown until setRefreshing(false) / setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /** 手指移动距离与拉出距离之比 */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Turned into pixels in the constructor as defaultHeight. headerHeight and footerHeight use it
     * while a container measures 0, e.g. before any header or footer view is set.
     */
    private static final int DEFAULT_HEIGHT_DP = 50;
    /**
     * Milliseconds for every snap-back or snap-to-hold animation.
     */
    private static final int ANIMATE_DURATION = 200;

    private final FrameLayout headViewContainer;
    private final FrameLayout footerViewContainer;
    /**
     * Found lazily by ensureTarget as the first child that is neither container, then cached for
     * good.
     */
    private View mTarget;
    private final int touchSlop;
    private final int defaultHeight;

    private OnPullRefreshListener mListener;
    private OnPushLoadMoreListener mOnPushLoadMoreListener;
    private boolean targetScrollWithLayout = true;

    /**
     * While either flag is true, both touch methods return false, so no new drag starts until the
     * owner clears it.
     */
    private boolean mRefreshing = false;
    private boolean mLoadMore = false;
    /**
     * Pixels the header is pulled out and the footer pushed in, never negative. onTouchEvent
     * writes them during a drag and the animator writes them afterwards.
     */
    private int pullDistance = 0;
    private int pushDistance = 0;
    /**
     * The last threshold state reported to the listener, kept so that onPullEnable and
     * onPushEnable fire only on change. release reads it to decide whether to commit.
     */
    private boolean pullEnable = false;
    private boolean pushEnable = false;

    private float initialDownY;
    private boolean isBeingDragged = false;
    /**
     * The direction of the current drag, fixed when startDragIfNeeded claims it: false is pull
     * (header), true is push (footer).
     */
    private boolean isPush = false;
    /**
     * startAnimator cancels this before starting another, so a pull and a push animation never run
     * at once.
     */
    private ValueAnimator animator;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Truncated dp to px, e.g. 150 px at density 3.
        defaultHeight = (int) (DEFAULT_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        headViewContainer = new FrameLayout(context);
        footerViewContainer = new FrameLayout(context);
        // These are added before the inflated children, which is why ensureTarget must skip them
        // and onFinishInflate must bring them forward.
        addView(headViewContainer);
        addView(footerViewContainer);
    }

    /** The header and footer are drawn after the target, so that they can slide over it. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headViewContainer.bringToFront();
        footerViewContainer.bringToFront();
    }

    public void setHeaderView(View child) {
        // A null child leaves the container empty, so its height falls back to defaultHeight.
        headViewContainer.removeAllViews();
        if (child != null) {
            headViewContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View child) {
        footerViewContainer.removeAllViews();
        if (child != null) {
            footerViewContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** true: the target moves down/up with the header/footer; false: they slide over it. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener onPushLoadMoreListener) {
        mOnPushLoadMoreListener = onPushLoadMoreListener;
    }

    /** Shows (true) or ends (false) the refresh state; no listener is called. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // The animation starts from the current pullDistance. With true the header slides to its
        // full height and stays there; with false it slides back out.
        animatePull(refreshing ? headerHeight() : 0);
    }

    /** Shows (true) or ends (false) the loading-more state; no listener is called. */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        animatePush(loadMore ? footerHeight() : 0);
    }

    private int headerHeight() {
        int h = headViewContainer.getMeasuredHeight();
        return h > 0 ? h : defaultHeight;
    }

    private int footerHeight() {
        int h = footerViewContainer.getMeasuredHeight();
        return h > 0 ? h : defaultHeight;
    }

    private void ensureTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headViewContainer && child != footerViewContainer) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View's default onMeasure only sizes this view from the specs and measures no children,
        // so each child is measured by hand below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Width is exact and height unspecified, so each container takes its content's natural
        // height, which headerHeight and footerHeight then read.
        headViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
        footerViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            // Example: pullDistance 80 moves the target's top to paddingTop + 80; with the flag
            // off the target stays put and the header covers it.
            int offset = targetScrollWithLayout ? pullDistance - pushDistance : 0;
            mTarget.layout(left, top + offset, left + width, top + offset + height);
        }
        int headH = headViewContainer.getMeasuredHeight();
        // The header's bottom edge sits pullDistance below the top: at 0 the header is entirely
        // above the box, and at its own height it is fully shown.
        headViewContainer.layout(left, top + pullDistance - headH, left + width, top + pullDistance);
        int footH = footerViewContainer.getMeasuredHeight();
        // The footer mirrors the header: its top edge is pushDistance above the content bottom.
        footerViewContainer.layout(left, top + height - pushDistance, left + width, top + height - pushDistance + footH);
    }

    /** Whether the target (or a scrolling view inside it) can still scroll in this direction. */
    private boolean canScroll(View view, int direction) {
        // Direction -1 asks whether content can still move toward its top, and 1 toward its
        // bottom. Visible descendants are searched too, so a scrolling list inside a plain
        // container still blocks the gesture.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!isEnabled() || mTarget == null || mRefreshing || mLoadMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        // Once this returns true, later events of the gesture come to onTouchEvent and the child
        // receives ACTION_CANCEL.
        return isBeingDragged;
    }

    private void startDragIfNeeded(MotionEvent ev) {
        if (isBeingDragged || mTarget == null) {
            return;
        }
        float dy = ev.getY() - initialDownY;
        // Example: with a slop of 24 px, a finger 30 px below the down point starts a pull if the
        // target is at its top; 30 px above it starts a push only at the bottom. Once a drag is
        // claimed its direction stays fixed for the gesture.
        if (dy > touchSlop && mListener != null && !canScroll(mTarget, -1)) {
            isPush = false;
            isBeingDragged = true;
        } else if (dy < -touchSlop && mOnPushLoadMoreListener != null && !canScroll(mTarget, 1)) {
            isPush = true;
            isBeingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                isBeingDragged = false;
                // Returning true keeps the gesture here when no child consumed the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                if (!isBeingDragged) {
                    return true;
                }
                // Half the finger travel measured from the original down point, e.g. 300 px of
                // travel gives 150 px.
                int distance = (int) (Math.abs(ev.getY() - initialDownY) * DRAG_RATE);
                if (isPush) {
                    // Moving back past the down point clamps the distance to 0 instead of
                    // switching direction.
                    pushDistance = ev.getY() < initialDownY ? distance : 0;
                    mOnPushLoadMoreListener.onPushDistance(pushDistance);
                    // Example: with a 150 px footer, 300 px of finger travel reaches the threshold
                    // and onPushEnable(true) fires once.
                    boolean enable = pushDistance >= footerHeight();
                    if (enable != pushEnable) {
                        pushEnable = enable;
                        mOnPushLoadMoreListener.onPushEnable(enable);
                    }
                } else {
                    pullDistance = ev.getY() > initialDownY ? distance : 0;
                    mListener.onPullDistance(pullDistance);
                    boolean enable = pullDistance >= headerHeight();
                    if (enable != pullEnable) {
                        pullEnable = enable;
                        mListener.onPullEnable(enable);
                    }
                }
                // A new layout pass places the header, footer and target at the new distance.
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Only an UP can commit; a CANCEL always animates back to 0.
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return false;
        }
        return true;
    }

    private void release(boolean up) {
        if (isPush) {
            boolean load = up && pushEnable;
            pushEnable = false;
            if (load) {
                // The flag is set before the listener runs, so touches are already ignored while
                // onLoadMore works, and the footer animates from the dragged distance to its held
                // height.
                setLoadMore(true);
                mOnPushLoadMoreListener.onLoadMore();
            } else {
                animatePush(0);
            }
        } else {
            boolean refresh = up && pullEnable;
            pullEnable = false;
            if (refresh) {
                setRefreshing(true);
                mListener.onRefresh();
            } else {
                animatePull(0);
            }
        }
    }

    private void animatePull(int to) {
        startAnimator(pullDistance, to, false);
    }

    private void animatePush(int to) {
        startAnimator(pushDistance, to, true);
    }

    private void startAnimator(int from, int to, final boolean push) {
        if (animator != null) {
            animator.cancel();
        }
        // Equal ends start nothing, but the previous animation has still been cancelled.
        if (from == to) {
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (push) {
                    // The animated value goes straight into the distance that onLayout reads.
                    pushDistance = (Integer) animation.getAnimatedValue();
                } else {
                    pullDistance = (Integer) animation.getAnimatedValue();
                }
                requestLayout();
            }
        });
        animator.start();
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
