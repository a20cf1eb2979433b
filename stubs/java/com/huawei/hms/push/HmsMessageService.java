// Stand-in for Huawei HMS Push Kit (com.huawei.hms.push): the service HMS hands push tokens to. HMS Core is not on this device,
// so no token ever arrives and nothing binds to the service.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
