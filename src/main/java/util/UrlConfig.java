/*
 * Returns web addresses from AppConfig: the doctor agreement, the privacy agreement, and a base
 * web address for news detail pages. The two agreement getters are called on the shared instance,
 * while getNewsDetailUrl is static.
 */
package util;

/**
 * 协议、资讯详情等网页地址(取自 AppConfig)
 */
public final class UrlConfig {

    public static final UrlConfig INSTANCE = new UrlConfig();

    private UrlConfig() {
    }

    public String getDoctorAgreementUrl() {
        return AppConfig.INSTANCE.getDoctorAgreementUrl();
    }

    public String getPrivacyAgreementUrl() {
        return AppConfig.INSTANCE.getPrivacyUrl();
    }

    /** 资讯详情页, 后面接资讯 id */
    public static String getNewsDetailUrl() {
        return AppConfig.Companion.getBaseWebUrl();
    }
}
