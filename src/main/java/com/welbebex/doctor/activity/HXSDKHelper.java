/*
 * getInstance creates a DemoHXSDKHelper when none exists and returns me, which the protected
 * constructor sets to each new instance.
 */
package com.welbebex.doctor.activity;

import com.welbebex.doctor.util.DemoHXSDKHelper;

/**
 * 环信 SDK 帮助类的单例
 */
public abstract class HXSDKHelper {
	private static HXSDKHelper me;

	protected HXSDKHelper() {
		me = this;
	}

	public static synchronized HXSDKHelper getInstance() {
		if (me == null) {
			new DemoHXSDKHelper();
		}
		return me;
	}
}
