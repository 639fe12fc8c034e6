// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.components;

/** The legend below the chart: one colored square and label per data set. */
public class Legend {

    private boolean mEnabled = true;
    /** In dp. */
    private float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
