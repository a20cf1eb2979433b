/*
 * Runs one AMap location fix at a time and reports it through LocationCallback. startLocation
 * first tears down any client left from an earlier call, then builds a single-shot, high-accuracy
 * client with address lookup, stores it in client and starts it. stopLocation stops and destroys
 * the stored client. Each outcome fires both methods of the matching callback pair, so an
 * implementer overrides whichever pair it uses.
 */
package util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.welbebex.doctor.application.MyApplication;

/**
 * 高德单次定位
 */
public final class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    /**
     * The one live client, or null; startLocation replaces it and stopLocation clears it.
     */
    private AMapLocationClient client;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /** 定位一次, 结果交给 callback(成功、失败各调两种写法的方法) */
    public void startLocation(LocationCallback callback) {
        // Destroys a client still left from an earlier request, so that two clients never run at
        // once.
        stopLocation();
        Context context = MyApplication.getInstance();
        try {
            // 用户进入应用前已同意隐私协议
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            AMapLocationClient locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            // On a result the listener only stops the client; the client stays stored until the
            // next startLocation or stopLocation destroys it.
            locationClient.setLocationListener(location -> {
                locationClient.stopLocation();
                // A non-null location can still carry an error code; only LOCATION_SUCCESS counts
                // as a fix, and any other code passes its error info to fail.
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    callback.onLocationSuccess(location);
                    callback.onLocated(location);
                } else {
                    fail(callback, location == null ? "定位失败" : "定位失败: " + location.getErrorInfo());
                }
            });
            // Stored before starting, so that the catch block's stopLocation can reach it if
            // startLocation throws.
            client = locationClient;
            locationClient.startLocation();
        } catch (Exception e) {
            Logger.e("LocationHelper", e);
            stopLocation();
            fail(callback, "定位服务不可用");
        }
    }

    public void requestLocation(LocationCallback callback) {
        startLocation(callback);
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    /**
     * Calls both failure methods with the same message.
     */
    private static void fail(LocationCallback callback, String message) {
        callback.onLocationFailed(message);
        callback.onError(message);
    }

    /** 定位结果; 两组同义的方法都有空的默认实现, 实现其中一组即可 */
    public interface LocationCallback {
        default void onLocationSuccess(AMapLocation location) {
        }

        default void onLocationFailed(String message) {
        }

        default void onLocated(AMapLocation location) {
        }

        default void onError(String message) {
        }
    }
}
