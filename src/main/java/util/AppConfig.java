/*
 * Holds the fixed feature flags of one app edition and builds server addresses from the system
 * property welbebex.server, each use with its own default host. Flags return constants, except
 * isInspectionEnabled, which reads welbebex.edition. The nested holder objects exposed as static
 * fields keep no state and forward to the same URL helpers, so every path yields the same address
 * for the same settings.
 */
package util;

/**
 * 本版本(标准版)的功能开关与地址
 */
public final class AppConfig {

    /**
     * Only instance, since the constructor is private; Settings.getPrivacyUrl forwards to it.
     */
    public static final AppConfig INSTANCE = new AppConfig();
    public static final Settings settings = new Settings();
    public static final Companion Companion = new Companion();
    public static final Config config = new Config();

    /** 服务器地址: 系统属性 welbebex.server, 默认为代码里的主机 */
    static String server() {
        // The property value is prefixed verbatim, so it needs its scheme and no trailing slash; a
        // value ending in / would give a double slash before /application-docapp/.
        return System.getProperty("welbebex.server", "https://docapp.example");
    }

    static String webServer() {
        // Reads the same property as server(), so setting welbebex.server moves both; only while
        // it is unset do the two hosts differ.
        return System.getProperty("welbebex.server", "https://www.doctorapp.example");
    }

    private AppConfig() {
    }

    /** 医生协议: 旧版登录页用的同一页面 */
    public String getDoctorAgreementUrl() {
        // Also keyed on welbebex.server, with a third default host; the path and query are
        // appended unchanged whichever host is chosen.
        return System.getProperty("welbebex.server", "https://usrapp.doctorapp.example")
                + "/application-usrappbaseInfo/getBaseInfoById.tz?id=5095";
    }

    public String getPrivacyUrl() {
        // Follows welbebex.server through webServer(), so it moves with the API host when that
        // property is set.
        return webServer() + "/agreement/privacy.html";
    }

    public static final class Settings {
        public String getPrivacyUrl() {
            // Delegates so that both privacy getters return one string.
            return INSTANCE.getPrivacyUrl();
        }

        public String getContactText() {
            // Built from getContactPhone, so changing the number there updates this text too.
            return "客服电话: " + getContactPhone();
        }

        public String getContactPhone() {
            return "400-000-0000";
        }
    }

    public static final class Companion {
        public String getBaseWebUrl() {
            // Ends in a slash so callers can append relative news paths.
            return webServer() + "/news/";
        }
    }

    public static final class Config {
        public String getBaseUrl() {
            return server() + "/application-docapp/";
        }
    }

    // ---- 版本: 标准版 ----

    public static boolean isJxApp() {
        return false;
    }

    public static boolean isBnApp() {
        return false;
    }

    public static boolean isYcFybjApp() {
        return false;
    }

    public static boolean isStandardEdition() {
        // The only edition check in this group that returns true; every other one here is fixed
        // false.
        return true;
    }

    public static boolean isProEdition() {
        return false;
    }

    public static boolean isLiteEdition() {
        return false;
    }

    public static boolean isMainEdition() {
        return false;
    }

    public static boolean isPartnerEdition() {
        return false;
    }

    public static boolean isHospitalEdition() {
        return false;
    }

    public static boolean isSimpleVersion() {
        return false;
    }

    public static boolean isReleaseEnv() {
        // Release is true while pre-release and debug are false, so at most one environment check
        // holds.
        return true;
    }

    public static boolean isPreReleaseEnv() {
        return false;
    }

    public static boolean isDebug() {
        return false;
    }

    // ---- 专科 ----

    public static boolean isAndrology() {
        // All specialty checks are fixed false in this edition.
        return false;
    }

    public static boolean isAndrologyClinic() {
        return false;
    }

    public static boolean isAndrologyHospital() {
        return false;
    }

    public static boolean isEndocrine() {
        return false;
    }

    public static boolean isMenopause() {
        return false;
    }

    // ---- 模式 ----

    public static boolean isTcmMode() {
        return false;
    }

    public static boolean isWesternMode() {
        return false;
    }

    public static boolean isPharmacyMode() {
        return false;
    }

    public static boolean isOnlineMode() {
        // Among the mode checks only this one returns true.
        return true;
    }

    public static boolean isRemoteMode() {
        return false;
    }

    public static boolean isIndentMode() {
        return false;
    }

    public static boolean isMedicalRecordMode() {
        return false;
    }

    public static boolean isPersonalFileMode() {
        return false;
    }

    public static boolean useNullForAll() {
        return false;
    }

    // ---- 功能 ----

    /** 版本: 系统属性 welbebex.edition, 读法同服务器地址; 默认 inspection(检查版), 另一版 community(社区版) */
    public static boolean isInspectionEnabled() {
        // Only the exact lowercase value community turns inspection off; Community or any other
        // value keeps it on.
        return !"community".equals(System.getProperty("welbebex.edition", "inspection"));
    }

    public static boolean isPrescriptionCirculationEnabled() {
        // Feature switches are constants, so changing one means editing its return value here.
        return true;
    }

    public static boolean isGroupConsultEnabled() {
        return true;
    }

    public static boolean isGroupChatEnabled() {
        return true;
    }

    public static boolean isMedicalRecordEnabled() {
        return true;
    }

    public static boolean isMedicalOnlineEnabled() {
        return true;
    }

    public static boolean isOnlineReferralEnabled() {
        return true;
    }

    public static boolean isCaseRecordEnabled() {
        return true;
    }

    public static boolean isPrescribeAllowed() {
        return true;
    }

    public static boolean isCaEnabled() {
        return true;
    }

    public static boolean isCaSignEnabled() {
        return true;
    }

    public static boolean isRepayEnabled() {
        return true;
    }

    public static boolean isIdCardEnabled() {
        return true;
    }

    /** 面诊开方: 身份证必填, 发送后出示付款码 */
    public static boolean isIdCardRequired() {
        return true;
    }

    public static boolean isBothDiagnosesRequired() {
        return false;
    }

    public static boolean isFaceAuthDisabled() {
        return false;
    }

    public static boolean isQrTypeSelectable() {
        return true;
    }

    public static boolean isTagVisible() {
        return true;
    }

    public static boolean isContinueHidden() {
        return false;
    }

    public static boolean isContinueZfVisible() {
        return true;
    }

    public static boolean isHideStatistics() {
        return false;
    }

    public static boolean isServiceHidden() {
        return false;
    }

    public static boolean openLinksInBrowser() {
        return false;
    }

    public static boolean usePopupToast() {
        // The display switches at the end are fixed false, so any branch on them takes its false
        // path.
        return false;
    }
}
