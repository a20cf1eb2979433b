// Stand-in for EaseCallKit 3.x (io.hyphenate:ease-call-kit, com.hyphenate.easecallkit.base): the call kit's settings, with the users' display info.
package com.hyphenate.easecallkit.base;

import java.util.HashMap;
import java.util.Map;

public class EaseCallKitConfig {
    private final Map<String, EaseCallUserInfo> userInfos = new HashMap<>();

    public synchronized void setUserInfo(String userName, EaseCallUserInfo userInfo) {
        userInfos.put(userName, userInfo);
    }
}
