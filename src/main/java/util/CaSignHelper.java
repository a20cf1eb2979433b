/*
 * Wraps the BJCA Signet SDK for two steps. register enrolls a certificate on this device with the
 * server's auth code. sign uses a registered user's certificate to complete a signing job the
 * server created. Both pass an SDK callback to useCoreFunc and turn its result into the app's own
 * success or error callback. getCaId reads the locally registered user, so callers can get the
 * caId that sign needs.
 */
package util;

import android.app.Activity;
import android.content.Context;

import com.welbebex.doctor.model.CaRegisterCallBack;
import com.welbebex.doctor.model.CaSignCallBack;
import com.welbebex.doctor.model.CaSignCdKeyBModel;

import java.util.List;
import java.util.Map;

import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.activity.SignetToolApi;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.callback.RegisterCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataCallBack;
import cn.org.bjca.signet.component.core.enums.RegisterType;

/**
 * BJCA 协同签名: 用服务器给的授权码注册 CA 证书, 用证书给处方签名
 */
public final class CaSignHelper {

    /**
     * The error code the SDK reports on success; it is compared ignoring case.
     */
    private static final String SUCCESS = "0x00000000";

    private CaSignHelper() {
    }

    /** 注册成功时回调本机用户的 msspId */
    public static void register(Activity activity, CaSignCdKeyBModel model, CaRegisterCallBack callBack) {
        SignetCoreApi.useCoreFunc(new RegisterCallBack(activity, model.getAuthCode(), RegisterType.COORDINATE) {
            @Override
            public void onRegisterResult(RegisterResult result) {
                // Any other code, including null, counts as failure, and the SDK's message is
                // passed on.
                if (SUCCESS.equalsIgnoreCase(result.getErrCode())) {
                    callBack.onSuccess(result.getMsspID());
                } else {
                    callBack.onError(result.getErrMsg());
                }
            }
        });
    }

    /** 本机已注册的 CA 用户(msspId), 没有时为空串 */
    public static String getCaId(Context context) {
        Map<String, String> users = SignetToolApi.getUserList(context).getUserListMap();
        // Takes the first key of the map, so with several registered users the result depends on
        // the map's iteration order. A null or empty map gives an empty string.
        return users == null || users.isEmpty() ? "" : users.keySet().iterator().next();
    }

    public static String getSignedId(Context context) {
        return getCaId(context);
    }

    /** 用 caId 的证书完成服务器建好的签名任务 */
    public static void sign(Activity activity, String caId, String caSignJobId, CaSignCallBack callBack) {
        SignetCoreApi.useCoreFunc(new SignDataCallBack(activity, caId, caSignJobId) {
            @Override
            public void onSignDataResult(SignDataResult result) {
                List<SignDataInfos> infos = result.getSignDataInfos();
                // Success also needs at least one signature entry. Only the first entry's
                // signature is passed on, together with the signing certificate.
                if (SUCCESS.equalsIgnoreCase(result.getErrCode()) && infos != null && !infos.isEmpty()) {
                    callBack.onSuccess(result.getSignCert(), infos.get(0).getSignature());
                } else {
                    // On failure the caller gets both the error code and the message.
                    callBack.onError(result.getErrCode(), result.getErrMsg());
                }
            }
        });
    }
}
