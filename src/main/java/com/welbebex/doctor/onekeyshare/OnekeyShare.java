/*
 * Collects share content in a key-value map through setters and shares it through ShareSDK when
 * show() is called. When a platform name is set, it shares straight to that platform. Otherwise it
 * lists ShareSDK's platforms in a dialog and shares to the one tapped. Success, failure and
 * cancellation are each reported with a Toast.
 */
package com.welbebex.doctor.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享：保存要分享的内容，指定了平台时直接分享到该平台，否则先让用户选择平台；分享结果以 Toast 提示
 */
public class OnekeyShare {
	/**
	 * Keys are the share parameter names, and calling a setter again for the same key replaces the
	 * earlier value.
	 */
	private final HashMap<String, Object> shareParams = new HashMap<>();
	/**
	 * When null, show() opens the platform chooser instead of sharing directly.
	 */
	private String platform;

	public void setTitle(String title) {
		shareParams.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParams.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		shareParams.put("text", text);
	}

	public void setImagePath(String imagePath) {
		shareParams.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		shareParams.put("url", url);
	}

	public void setVenueName(String venueName) {
		shareParams.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		shareParams.put("venueDescription", venueDescription);
	}

	/** 是否直接分享，不打开编辑页 */
	public void setSilent(boolean silent) {
		shareParams.put("silent", silent);
	}

	public void setShareFromQQAuthSupport(boolean support) {
		shareParams.put("shareFromQQAuthSupport", support);
	}

	public void setTheme(OnekeyShareTheme theme) {
		// Stores the constant's name, e.g. "CLASSIC", not the enum itself.
		shareParams.put("theme", theme.name());
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
		shareParams.put("dialogMode", true);
	}

	public void disableSSOWhenAuthorize() {
		shareParams.put("disableSSO", true);
	}

	public void show(Context context) {
		// A null platform from getPlatform is handled in share with a Toast.
		if (platform != null) {
			share(context, ShareSDK.getPlatform(platform));
			return;
		}
		final Platform[] platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		// The dialog title is the share title, which is null if setTitle was never called. Index
		// which maps straight into platforms, because names was built in the same order.
		new AlertDialog.Builder(context)
				.setTitle((String) shareParams.get("title"))
				.setItems(names, (dialog, which) -> share(context, platforms[which]))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void share(final Context context, Platform target) {
		if (target == null) {
			// platform here is the field, the name given to setPlatform, not a listener parameter.
			Toast.makeText(context, "暂不支持分享到" + platform, Toast.LENGTH_SHORT).show();
			return;
		}
		// The listener is set before share() so this share's outcome reaches these Toasts.
		target.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				Toast.makeText(context, "分享失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
			}
		});
		// Passes a copy, so later setter calls on this object do not change parameters already
		// handed to ShareSDK.
		target.share(new Platform.ShareParams(new HashMap<>(shareParams)));
	}
}
