// Stand-in for the BJCA signet SDK (cn.org.bjca.signet). BJCA's coordinated-signing service can't be had here, so this
// device plays its part: a registration with an auth code registers a user (msspId made from the code) on this device,
// and a sign job is signed with a signature computed from the user and the job's data; both answer through the job's
// own callback. An empty auth code or an unregistered user is refused with an error, as BJCA would.
package cn.org.bjca.signet.component.core.activity;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.callback.RegisterCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataCallBack;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;

public final class SignetCoreApi {

    static final String SUCCESS = "0x00000000";
    private static final String ERR_AUTH_CODE = "0x81200001";
    private static final String ERR_NO_USER = "0x81200006";

    private SignetCoreApi() {
    }

    public static void useCoreFunc(SignetBaseCallBack callBack) {
        if (callBack instanceof RegisterCallBack) {
            register((RegisterCallBack) callBack);
        } else if (callBack instanceof SignDataCallBack) {
            sign((SignDataCallBack) callBack);
        }
    }

    private static void register(RegisterCallBack register) {
        RegisterResult result = new RegisterResult();
        String authCode = register.getAuthCode();
        if (authCode == null || authCode.trim().isEmpty()) {
            result.setErrCode(ERR_AUTH_CODE);
            result.setErrMsg("授权码为空, 无法注册证书");
        } else {
            String msspId = "mssp" + digest(authCode).substring(0, 16);
            SignetToolApi.users(register.getContext()).edit().putString(msspId, authCode).apply();
            result.setErrCode(SUCCESS);
            result.setErrMsg("");
            result.setMsspID(msspId);
        }
        register.onRegisterResult(result);
    }

    private static void sign(SignDataCallBack sign) {
        SignDataResult result = new SignDataResult();
        Context context = sign.getContext();
        String authCode = SignetToolApi.users(context).getString(String.valueOf(sign.getMsspId()), null);
        if (authCode == null) {
            result.setErrCode(ERR_NO_USER);
            result.setErrMsg("用户 " + sign.getMsspId() + " 未在本机注册证书");
        } else {
            List<SignDataInfos> infos = new ArrayList<>();
            infos.add(new SignDataInfos(digest(sign.getMsspId() + ":" + authCode + ":" + sign.getSignJobId())));
            result.setErrCode(SUCCESS);
            result.setErrMsg("");
            result.setSignCert(Base64.encodeToString(("CN=" + sign.getMsspId()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            result.setSignDataInfos(infos);
        }
        sign.onSignDataResult(result);
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
