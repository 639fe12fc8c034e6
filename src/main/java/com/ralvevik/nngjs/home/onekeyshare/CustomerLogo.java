/*
 * Holds the label, bitmap and click listener for one custom entry that is added to the share menu.
 */
package com.ralvevik.nngjs.home.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**设置自定义的外部分享回调*/
public class CustomerLogo {

	public String label; // 标签
	public Bitmap logo;  // 图标
	public View.OnClickListener listener; // 回调
	
}
