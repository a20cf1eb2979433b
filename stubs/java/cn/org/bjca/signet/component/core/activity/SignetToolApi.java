// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): local queries. The users registered on this device (see
// SignetCoreApi) are kept in the app's private preferences, as the SDK keeps its certificates on the device.
package cn.org.bjca.signet.component.core.activity;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.signet.component.core.bean.results.GetUserListResult;

public final class SignetToolApi {

    private SignetToolApi() {
    }

    static SharedPreferences users(Context context) {
        return context.getSharedPreferences("bjca_signet_users", Context.MODE_PRIVATE);
    }

    public static GetUserListResult getUserList(Context context) {
        GetUserListResult result = new GetUserListResult();
        for (String msspId : users(context).getAll().keySet()) {
            result.getUserListMap().put(msspId, msspId);
        }
        result.setErrCode(SignetCoreApi.SUCCESS);
        result.setErrMsg("");
        return result;
    }
}
