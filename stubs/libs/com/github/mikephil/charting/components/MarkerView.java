// Stand-in for MPAndroidChart 2.2.5, written from the app's calls (not from the library's source).
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view drawn over the chart at a value. The constructor inflates the layout into it, so
 * subclasses can look up its views at once. The chart measures and lays it out before draw.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Fills the views for the entry; called before each draw. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Shift in x from the drawing position to the marker's left edge. */
    public abstract int getXOffset(float xpos);

    /** Shift in y from the drawing position to the marker's top edge. */
    public abstract int getYOffset(float ypos);

    /** Draws the marker with its top-left corner at (posx, posy) plus the offsets. */
    public void draw(Canvas canvas, float posx, float posy) {
        posx += getXOffset(posx);
        posy += getYOffset(posy);
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.translate(-posx, -posy);
    }
}
