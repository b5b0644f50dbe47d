/*
 * Stores the last known location as strings in shared preferences and runs one AMap location
 * client at a time. startLocation replaces any earlier client with a new single-shot high-accuracy
 * request, and results go only to the caller's listener. saveLocation is a separate step that the
 * caller runs with whatever values it wants to keep.
 */
package app.util;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import app.core.ContextProvider;

import java.text.DecimalFormat;

/**
 * 定位辅助类
 */
public class LocationHelper {

    public static void saveLocation(double longitude, double latitude, String city, String province, String addCode) {
        LogUtils.dTag("location", "开始定位");
        // Rounds to at most two decimals and drops trailing zeros, e.g. 116.3974 becomes "116.4".
        // The default locale's decimal separator is used.
        DecimalFormat aFormat = new DecimalFormat("#.##");
        String longitudeStr = aFormat.format(longitude);
        String latitudeStr = aFormat.format(latitude);
        SPStaticUtils.put("location_longitude", longitudeStr);
        SPStaticUtils.put("location_latitude", latitudeStr);
        SPStaticUtils.put("location_province", province);
        SPStaticUtils.put("location_city", city);
        SPStaticUtils.put("location_code", addCode);
        LogUtils.e("location","longitude: " + longitudeStr + "  latitude: " + latitudeStr + "  city: " + city + "  province: " + province + "  code：" + addCode);
    }

    public static AMapLocationClient locationClient;

    public static void startLocation(AMapLocationListener listener) {
        try {
            if (locationClient != null) {
                // Any earlier client is stopped and destroyed before a new one is created, so only
                // one client is active.
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(ContextProvider.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Single-shot mode: the listener gets one fix and then the client stops requesting.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(listener);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止定位
    public static void stopLocation() {
        // Only stops requests and keeps the client object; the next startLocation destroys it.
        if (locationClient != null)
            locationClient.stopLocation();
    }
}
