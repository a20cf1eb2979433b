// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): registers the user of an auth code and downloads the certificate.
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.enums.RegisterType;

public abstract class RegisterCallBack extends SignetBaseCallBack {
    private final String authCode;

    public RegisterCallBack(Context context, String authCode, RegisterType registerType) {
        super(context);
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public abstract void onRegisterResult(RegisterResult result);
}
