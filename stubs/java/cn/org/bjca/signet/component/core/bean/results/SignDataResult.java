// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): the answer to a sign job: the signing certificate and the signatures.
package cn.org.bjca.signet.component.core.bean.results;

import java.util.List;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;

public class SignDataResult extends SignetBaseResult {
    private String signCert;
    private List<SignDataInfos> signDataInfos;

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
