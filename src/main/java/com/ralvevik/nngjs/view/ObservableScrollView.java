/*
 * Adds nothing to ScrollView; its one constructor takes XML attributes, so it can be inflated from
 * a layout.
 */
package com.ralvevik.nngjs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that ScrollViewListener reports on.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
