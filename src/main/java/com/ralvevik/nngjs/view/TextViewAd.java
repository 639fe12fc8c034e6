/*
 * Rolls a list of one-line texts through a single TextView. setmTexts resets to the first line and
 * posts rollTask after mInterval ms. rollTask runs a ValueAnimator whose 0..1 value goes into
 * mOffset and triggers redraws; its end listener advances mIndex, makes that line the view text
 * and reposts rollTask. The cycle goes on until the list is replaced or the view leaves its
 * window. onDraw paints the current line moved up by mOffset times the view height, with the next
 * line one height below it.
 */
package com.ralvevik.nngjs.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * One-line ticker: shows the lines of setmTexts one after another. Each line stays mInterval ms,
 * then rolls up out of view in mDuration ms while the next line rolls in from below; after the
 * last line the first comes again. The shown line is also the view's text.
 */
public class TextViewAd extends TextView {

    private List<String> mTexts;
    private int mInterval = 3000;
    private int mDuration = 500;
    private int mIndex = 0;
    /** 滚动进度 0~1 */
    private float mOffset = 0;
    private ValueAnimator animator;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            // With no list or a single line there is nothing to roll, so the chain stops here and
            // the first line stays put.
            if (mTexts == null || mTexts.size() < 2) {
                return;
            }
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(mDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mOffset = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Wraps to 0 after the last line; e.g. with three lines the order is 0, 1, 2,
                    // 0.
                    mIndex = (mIndex + 1) % mTexts.size();
                    mOffset = 0;
                    setText(mTexts.get(mIndex));
                    postDelayed(rollTask, mInterval);
                }
            });
            animator.start();
        }
    };

    public TextViewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmTexts(List<String> mTexts) {
        this.mTexts = mTexts;
        removeCallbacks(rollTask);
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would advance mIndex and post a second rollTask.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        mIndex = 0;
        mOffset = 0;
        setText(mTexts.isEmpty() ? "" : mTexts.get(0));
        postDelayed(rollTask, mInterval);
    }

    public void setmInterval(int mInterval) {
        this.mInterval = mInterval;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(rollTask);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        mOffset = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(rollTask);
        postDelayed(rollTask, mInterval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTexts == null || mTexts.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int height = getHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically, then moves it up by mOffset heights; e.g. height 40, ascent
        // -30 and descent 8 give (40+30-8)/2 = 31, and at mOffset 0.5 the baseline is 11 while the
        // next line sits at 51.
        float baseline = (height - fm.ascent - fm.descent) / 2f - mOffset * height;
        canvas.save();
        // Clipping to the view's box hides the parts of both lines that have rolled out above or
        // not yet in below.
        canvas.clipRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), height);
        drawLine(canvas, mTexts.get(mIndex), baseline, width, paint);
        if (mOffset > 0) {
            drawLine(canvas, mTexts.get((mIndex + 1) % mTexts.size()), baseline + height, width, paint);
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, String text, float baseline, int width, Paint paint) {
        CharSequence line = TextUtils.ellipsize(text, getPaint(), width, TextUtils.TruncateAt.END);
        canvas.drawText(line, 0, line.length(), getPaddingLeft(), baseline, paint);
    }
}
