/*
 * Shrinks ViewPager pages as they move away from the center and shifts them sideways. Pages more
 * than one position away are held at 0.9 scale.
 */
package com.ralvevik.nngjs.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.80f; // 缩放比例 越大越接近1，越小差距越大
    private static float defaultScale = 0.9f;

    public void transformPage(View view, float posititon) {
        int pageHeight = view.getHeight();

        if (posititon < -1) {
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        } else if (posititon <= 1) {
            // Example: position 0.1 gives scale 0.9, while position 0.5 would give 0.5 and is
            // clamped to 0.8.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(posititon));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            // Based on the page height. With height 400 and position 0.5, the margin is 400 * 0.2
            // / 2 = 40, so a page right of center moves 60 and a page left of center moves 20.
            float horzMargin = pageHeight * (1 - scaleFactor) / 2;
            if (posititon < 0) {
                view.setTranslationX(horzMargin / 2);
            } else {
                view.setTranslationX(horzMargin / 2 * 3);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        }
    }
}
