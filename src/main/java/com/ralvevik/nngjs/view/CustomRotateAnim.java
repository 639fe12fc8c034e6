package com.ralvevik.nngjs.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Swings the view left and right around its top centre, like a shaking red packet. One period
 * of the animation is one full swing (right, back, left, back).
 */
public class CustomRotateAnim extends Animation {

    private static CustomRotateAnim rotateAnim;

    /** 摆动的最大角度 */
    private static final float DEGREES = 20f;

    private float pivotX;
    private float pivotY;

    private CustomRotateAnim() {
    }

    public static CustomRotateAnim getCustomRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = new CustomRotateAnim();
        }
        return rotateAnim;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2f;
        pivotY = 0;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = (float) (DEGREES * Math.sin(interpolatedTime * Math.PI * 2));
        t.getMatrix().setRotate(degrees, pivotX, pivotY);
    }
}
