/*
 * Request body for uploading offline signatures: msspId, the signing certificate and a list of
 * OfflineSignDataInfos entries, plus whatever RequestBase adds.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.OfflineSignDataInfos;

import java.util.ArrayList;
import java.util.List;

public class OfflineSignUploadRequest extends RequestBase {
    private String msspId;
    /**
     * Starts as an empty ArrayList, so getSignDataInfos returns a list that callers can add to
     * until setSignDataInfos replaces it.
     */
    private List<OfflineSignDataInfos> signDataInfos = new ArrayList<>();
    private String signCert;



    public String getMsspId() {
        return msspId;
    }

    public List<OfflineSignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setSignDataInfos(List<OfflineSignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
