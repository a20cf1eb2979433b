/*
 * Carries one signed item of an offline signing batch, holding the algorithm policy, hash,
 * signature value, signing time and the job ID it belongs to; OfflineSignUploadRequest collects a
 * list of these.
 */
package cn.org.bjca.signet.component.core.bean.params;

public class OfflineSignDataInfos {
    private String algoPolicy;
    private String hash;
    private String signature;
    /**
     * A boxed Long, so it stays null until it is set.
     */
    private Long signDate;
    private String signDataJobID;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getHash() {
        return hash;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public Long getSignDate() {
        return signDate;
    }

    public String getSignature() {
        return signature;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public void setSignDate(Long signDate) {
        this.signDate = signDate;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
