/*
 * Callback carrying a scroll view with its new and old coordinates.
 */
package com.ralvevik.nngjs.view;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,
                         int oldy);

}
