/*
 * Stand-in for FakeActivity of MobTools (com.mob.tools, shipped with ShareSDK), which no registry
 * serves. Written from the app's share pages only: a page object that is not an Activity itself but
 * runs inside a shell Activity (MobUIShell, declared once in the manifest) started by show(Context).
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

public class FakeActivity {

    /** The shell Activity this page runs in, from onCreate on. */
    protected Activity activity;

    /** Starts a shell Activity that runs this page. */
    public void show(Context context) {
        Intent intent = new Intent(context, MobUIShell.class);
        intent.putExtra(MobUIShell.EXTRA_PAGE, MobUIShell.register(this));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void attach(Activity shell) {
        activity = shell;
    }

    /** Called when the shell Activity is created; builds the page. */
    public void onCreate() {
    }

    public Context getContext() {
        return activity;
    }

    public void setContentView(View view) {
        activity.setContentView(view);
    }

    public void requestPortraitOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void requestLandscapeOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void finish() {
        activity.finish();
    }
}
