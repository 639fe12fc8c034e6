/*
 * Draws a row of three filled circles joined by two dashed gray lines, with white labels 1, 2 and
 * 3, all sized from the view's height and width. setType picks how many circles, counted from the
 * left, turn yellow and requests a redraw. onDraw recomputes the whole layout from the current
 * size on every pass and hands each gap to drawHorizontalLine, which shares the paint field with
 * it.
 */
package com.ralvevik.nngjs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.util.Utils;

public class FillCircleView extends View {
    /**
     * Recreated in each onDraw and shared with drawHorizontalLine, which changes its style, color
     * and path effect.
     */
    private Paint paint = null;
    private String station = "0";
    private int leftX = 0;//开始线
    private int leftLineTo = 0;
    private int rightX = 0;//开始线
    private int rightLineTo = 0;
    private int circleY = 0;
    private int leftCircleX = 0;
    private int centerCircleX = 0;
    private int rightCircleX = 0;
    private int radius = 0;
    private int lineWight = 0;

    /**
     * These hold color resource IDs, not color values; onDraw resolves them through
     * getResources().getColor.
     */
    private int leftColor = R.color.gray02;
    private int centerColor = R.color.gray02;
    private int rightColor = R.color.gray02;

    public FillCircleView(Context context) {
        super(context);
    }

    public FillCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FillCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Type 1 colors the left circle yellow, 2 the left and center circles, and 3 all three; other
     * values change nothing. No case sets a circle back to gray.
     */
    public void setType(int type) {
        switch (type) {
            case 1:
                leftColor = R.color.yellow;
                break;
            case 2:
                leftColor = R.color.yellow;
                centerColor = R.color.yellow;
                break;
            case 3:
                leftColor = R.color.yellow;
                centerColor = R.color.yellow;
                rightColor = R.color.yellow;
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        circleY = getHeight() / 2;
        radius = getHeight() / 2;
        // Gap between neighboring circle edges: the width minus three diameters, split over two
        // gaps. Example: width 300 and height 40 give radius 20 and gap (300 - 120) / 2 = 90.
        lineWight = (getWidth() - radius * 3 * 2) / 2;
        // The left center sits one radius in from the left edge, since circleY equals radius. In
        // the example the centers land at 20, 150 and 280.
        leftCircleX = circleY;
        centerCircleX = leftCircleX + radius * 2 + lineWight;
        rightCircleX = centerCircleX + radius * 2 + lineWight;

        // Each dashed line runs from one circle's right edge to the next circle's left edge, here
        // 40 to 130 and 170 to 260.
        leftX = radius * 2;
        leftLineTo = leftX + lineWight;

        rightX = radius * 4 + lineWight;
        rightLineTo = rightX + lineWight;

        //三个填充圆
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.FILL); //充满
        paint.setColor(getContext().getResources().getColor(leftColor));
        canvas.drawCircle(leftCircleX, circleY, radius, paint);

        paint.setColor(getContext().getResources().getColor(centerColor));
        canvas.drawCircle(centerCircleX, circleY, radius, paint);

        paint.setColor(getContext().getResources().getColor(rightColor));
        canvas.drawCircle(rightCircleX, circleY, radius, paint);

        //圆之间的虚线
        drawHorizontalLine(canvas, leftX, leftLineTo);
        drawHorizontalLine(canvas, rightX, rightLineTo);


        //站次
        float width = paint.measureText(station);
        paint.setColor(getContext().getResources().getColor(R.color.white));
        // The dashed lines leave the paint in STROKE style with a dash effect. Without this reset
        // the labels would be drawn stroked and dashed.
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setTextSize(Utils.dip2px(getContext(), 13));
        // Each label is offset by half of a width measured from station before the 13dp size is
        // set, then shifted 2dp left. Its baseline is radius plus that width plus 1dp.
        canvas.drawText("1", leftCircleX - width / 2 - Utils.dip2px(getContext(), 2), radius + width + Utils.dip2px(getContext(), 1), paint);
        canvas.drawText("2", centerCircleX - width / 2 - Utils.dip2px(getContext(), 2), radius + width + Utils.dip2px(getContext(), 1), paint);
        canvas.drawText("3", rightCircleX - width / 2 - Utils.dip2px(getContext(), 2), radius + width + Utils.dip2px(getContext(), 1), paint);
    }

    /**
     * Draws a dark gray dashed segment along the vertical middle of the view, between the two
     * given x values.
     */
    private void drawHorizontalLine(Canvas canvas, int leftX, int leftLineTo) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);

//设置路径
        Path path = new Path();
        path.moveTo(leftX, getHeight() / 2);
        path.lineTo(leftLineTo, getHeight() / 2);
//设置PathEffect“  10, 10, 10, 10”表示显示10px,空白10px,再显示10px,空白10px
        PathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
//绘制虚线
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }
}
