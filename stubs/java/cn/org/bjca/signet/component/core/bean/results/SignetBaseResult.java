// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): the code ("0x00000000" = success) and message of every answer.
package cn.org.bjca.signet.component.core.bean.results;

public class SignetBaseResult {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
