/*
 * Writes error messages to the Android log under one fixed tag.
 */
package framework;

import android.util.Log;

public class L {
    private static final String TAG = "nngjs";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
