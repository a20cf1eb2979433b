/*
 * Holds one locally stored signing result as plain fields: algorithm policy, hash, signature,
 * signing certificate and signing time, each read and written through matching getters and
 * setters.
 */
package cn.org.bjca.signet.component.core.bean.params;

public class OfflineSignStoreBean {
    private String algoPolicy;
    private String hash;
    private String signatrue;
    private String signCert;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getHash() {
        return hash;
    }

    public String getSignCert() {
        return signCert;
    }

    public Long getSignDate() {
        return signDate;
    }

    public String getSignatrue() {
        return signatrue;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setSignDate(Long signDate) {
        this.signDate = signDate;
    }

    public void setSignatrue(String signatrue) {
        this.signatrue = signatrue;
    }

    /**
     * Declared after the accessors but used by getSignDate and setSignDate like the other fields;
     * as a boxed Long it is null until set.
     */
    private Long signDate;

}
