// Stand-in for ShareSDK (cn.sharesdk, MobTech): the platforms the app can share on (here only those whose classes exist).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final Platform[] PLATFORMS = {new Wechat()};

    /** Nothing to set up: the platforms here need no app keys. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : PLATFORMS) {
            if (platform.getName().equals(name)) return platform;
        }
        return null;
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }
}
