package com.ralvevik.nngjs.view;

import android.content.Context;

/**
 * Short form of android.widget.Toast: duration 0 short, 1 long (the LENGTH_* values).
 */
public final class Toast {

    public static void show(Context context, String msg, int duration) {
        android.widget.Toast.makeText(context, msg, duration).show();
    }
}
