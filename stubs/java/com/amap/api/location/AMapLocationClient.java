// Stand-in for the AMap location SDK (com.amap.api:location), whose positioning needs AMap's servers that can't be
// reached here: a started client asks the device's own location providers (GPS, network, passive; Device_Sensors
// mode GPS only) for their latest fix and hands it to the listener on the main thread, or an AMapLocation with an
// error code when the device has none or the app may not locate.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        AMapLocation result = locate();
        handler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(result);
            }
        });
    }

    public AMapLocation getLastKnownLocation() {
        return locate();
    }

    public boolean isStarted() {
        return started;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                ? Arrays.asList(LocationManager.GPS_PROVIDER)
                : Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER);
        Location latest = null;
        try {
            for (String provider : providers) {
                Location fix = manager == null ? null : manager.getLastKnownLocation(provider);
                if (fix != null && (latest == null || fix.getTime() > latest.getTime())) {
                    latest = fix;
                }
            }
        } catch (SecurityException e) {
            AMapLocation refused = new AMapLocation("lbs");
            refused.setErrorCode(12);
            refused.setErrorInfo("缺少定位权限");
            return refused;
        }
        if (latest == null) {
            AMapLocation none = new AMapLocation("lbs");
            none.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            none.setErrorInfo("定位失败，GPS和网络定位均不可用");
            return none;
        }
        return new AMapLocation(latest);
    }
}
