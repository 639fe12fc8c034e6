package com.ralvevik.nngjs.home.base;

import com.ralvevik.nngjs.BaseActivity;

/**
 * The base of the main screen: BaseActivity, whose AppCompatActivity is a FragmentActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
