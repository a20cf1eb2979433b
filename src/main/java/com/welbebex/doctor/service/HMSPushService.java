/*
 * Forwards each non-empty push token from Huawei's push service to the Hyphenate chat client for
 * server registration. A null or empty token is only logged as an error.
 */
package com.welbebex.doctor.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;

import util.Logger;

public class HMSPushService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        if (token == null || token.equals("")) {
            Logger.e("EMPushHelper", "service register huawei hms push token fail!");
        } else {
            Logger.d("EMPushHelper", "service register huawei hms push token success token:" + token);
            EMClient.getInstance().sendHMSPushTokenToServer(token);
        }
    }

}
