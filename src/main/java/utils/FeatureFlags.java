package utils;

/**
 * 设置页的功能开关(本版本)
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /** 退出登录先通知服务器 */
    public static boolean requiresServerLogout() {
        return true;
    }

    /** 显示"分享应用" */
    public static boolean isShareAppVisible() {
        return true;
    }
}
