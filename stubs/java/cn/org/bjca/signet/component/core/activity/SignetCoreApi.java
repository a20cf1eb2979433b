// Stand-in for the BJCA signet SDK (cn.org.bjca.signet). BJCA's signing service and its certificates can't be had here, so
// no user is registered and nothing is signed: each job is answered at once through its own callback with an error that
// says so (and names what the app handed in).
package cn.org.bjca.signet.component.core.activity;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.callback.RegisterCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataCallBack;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;

public final class SignetCoreApi {
    /** the code the SDK gives when BJCA's server can't be reached */
    private static final String ERR_NETWORK = "0x81200003";

    private SignetCoreApi() {
    }

    public static void useCoreFunc(SignetBaseCallBack callBack) {
        if (callBack instanceof RegisterCallBack) {
            RegisterCallBack register = (RegisterCallBack) callBack;
            RegisterResult result = new RegisterResult();
            result.setErrCode(ERR_NETWORK);
            result.setErrMsg("无法连接 BJCA 协同签名服务, 授权码 " + register.getAuthCode() + " 未能注册证书");
            register.onRegisterResult(result);
        } else if (callBack instanceof SignDataCallBack) {
            SignDataCallBack sign = (SignDataCallBack) callBack;
            SignDataResult result = new SignDataResult();
            result.setErrCode(ERR_NETWORK);
            result.setErrMsg("无法连接 BJCA 协同签名服务, 用户 " + sign.getMsspId() + " 的签名任务 " + sign.getSignJobId() + " 未能生成 CA 签名");
            sign.onSignDataResult(result);
        }
    }
}
