/*
 * Request body for uploading a live face image: the image, a version, an app version and an access
 * token, all strings, with no base class.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

public class UploadEncodeLiveFaceRequest {

    /**
     * The image is held as a String, so a binary picture must already be turned into text before
     * setImage is called.
     */
    private String image;
    private String version;
    private String appVersion;
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getImage() {
        return image;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
