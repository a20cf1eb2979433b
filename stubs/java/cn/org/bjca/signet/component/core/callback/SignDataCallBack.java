// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): signs the data of a sign job with the user's certificate.
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.SignDataResult;

public abstract class SignDataCallBack extends SignetBaseCallBack {
    private final String msspId;
    private final String signJobId;

    public SignDataCallBack(Context context, String msspId, String signJobId) {
        super(context);
        this.msspId = msspId;
        this.signJobId = signJobId;
    }

    public String getMsspId() {
        return msspId;
    }

    public String getSignJobId() {
        return signJobId;
    }

    public abstract void onSignDataResult(SignDataResult result);
}
