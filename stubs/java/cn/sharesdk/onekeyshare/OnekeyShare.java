// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare, MobTech): keeps what is to be shared, lets the user pick a platform
// in a dialog, shares there, and shows a toast when the share fails.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();

    /**
     * The flag is only stored and passed on, and no stub here reads it. The real OnekeyShare makes
     * authorization skip the platform's client app.
     */
    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /**
     * Shows a plain list dialog of platform names instead of the SDK's own share panel.
     */
    public void show(Context context) {
        Platform[] platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(context)
                .setTitle((String) params.get("title"))
                .setItems(names, (dialog, which) -> share(context, platforms[which]))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void share(Context context, Platform platform) {
        platform.setPlatformActionListener(new PlatformActionListener() {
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
                Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
        platform.share(new Platform.ShareParams(new HashMap<>(params)));
    }
}
