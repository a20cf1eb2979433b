// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a job handed to SignetCoreApi.useCoreFunc, answered through its callback.
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

public abstract class SignetBaseCallBack {

    private final Context context;

    protected SignetBaseCallBack(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
