/*
 * Share UI themes; OnekeyShare.setTheme stores the chosen constant's name.
 */
package com.welbebex.doctor.onekeyshare;

/**
 * 一键分享界面样式
 */
public enum OnekeyShareTheme {
	CLASSIC
}
