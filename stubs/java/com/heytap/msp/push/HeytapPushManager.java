// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.msp.push). The OPPO push service is not on this device, so there is
// no notification channel of its own to ask permission for.
package com.heytap.msp.push;

public class HeytapPushManager {

    public static void requestNotificationPermission() {
    }
}
