package com.ralvevik.nngjs.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvevik.nngjs.home.ui.activity.GuidanceActivity;
import com.ralvevik.nngjs.util.SPUtils;

/**
 * The program's start: the first run shows the guide, which goes on to the main screen; later
 * runs open the main screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SPUtils.isFirstTime() ? GuidanceActivity.class : MainActivity.class));
        finish();
    }
}
