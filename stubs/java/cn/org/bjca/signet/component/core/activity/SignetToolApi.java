// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): local queries. No certificate can be downloaded here (see
// SignetCoreApi), so the list of users registered on this device is empty.
package cn.org.bjca.signet.component.core.activity;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.GetUserListResult;

public final class SignetToolApi {
    private SignetToolApi() {
    }

    public static GetUserListResult getUserList(Context context) {
        GetUserListResult result = new GetUserListResult();
        result.setErrCode("0x00000000");
        result.setErrMsg("");
        return result;
    }
}
