/*
 * Data for one custom entry in the share panel: icon bitmap, label and click handler.
 */
package com.welbebex.doctor.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 分享面板中自定义的一项（如“拷贝”）
 */
public class CustomerLogo {
	public Bitmap enableLogo;
	public String label;
	public View.OnClickListener listener;
}
