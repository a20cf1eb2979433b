/*
 * Request body for adding a sign-data job: a list of SignDataInfos entries plus data type, sign
 * type, algorithm policy and memo strings, along with whatever MsspRequestAuthBase adds by
 * inheritance.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;

import java.util.List;

public class AddSignDataJobRequest extends MsspRequestAuthBase {

    /**
     * Starts as null, not as an empty list; setSignDataInfos stores the given list reference and
     * getSignDataInfos returns that same list, so changes made on either side are shared.
     */
    private List<SignDataInfos> signDataInfos;
    private String dataType;
    private String signType;
    private String algoPolicy;
    private String memo;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getDataType() {
        return dataType;
    }

    public String getMemo() {
        return memo;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public String getSignType() {
        return signType;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
