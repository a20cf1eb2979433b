// Stand-in for EaseCallKit 3.x (io.hyphenate:ease-call-kit, com.hyphenate.easecallkit). Calls need Agora and Easemob's
// servers, which cannot be had here: the kit records the call it was asked to start and logs it, and no call screen opens.
package com.hyphenate.easecallkit;

import android.util.Log;

import com.hyphenate.easecallkit.base.EaseCallKitConfig;
import com.hyphenate.easecallkit.base.EaseCallType;

import java.util.Map;

public class EaseCallKit {
    private static final EaseCallKit instance = new EaseCallKit();

    private final EaseCallKitConfig callKitConfig = new EaseCallKitConfig();
    private EaseCallType callType;
    private String callUser;
    private Map<String, Object> callExt;

    private EaseCallKit() {
    }

    public static EaseCallKit getInstance() {
        return instance;
    }

    public EaseCallKitConfig getCallKitConfig() {
        return callKitConfig;
    }

    public synchronized void startSingleCall(EaseCallType type, String user, Map<String, Object> ext) {
        callType = type;
        callUser = user;
        callExt = ext;
        Log.i("EaseCallKit", "startSingleCall " + type + " to " + user + " ext " + ext);
    }
}
