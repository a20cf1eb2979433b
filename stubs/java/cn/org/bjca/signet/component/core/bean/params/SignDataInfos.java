// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): one signed piece of data.
package cn.org.bjca.signet.component.core.bean.params;

public class SignDataInfos {
    private String signature;

    public SignDataInfos(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
