/*
 * Mixed helpers for number formatting, building and signing request parameters, version parsing,
 * click throttling, finding services, capturing views and MD5 hashing. buildCommonParams joins
 * device and app fields into a query-style string, encrypts it with AesUtils, and adds uid and a
 * server timestamp. signParams hashes a request URL together with its sorted parameters and the
 * user token through md5Hex. A single sLastClickTime is shared by every throttle caller.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MiscUtils {
    public static String requestFields = "Name,HeadUrl,Sex,Age,Cover,Desc,MaritalStatus,Height,IDStatus,HumanStatus,FollowedCnt,FansCnt,BeVisitedCnt,BeVisitedAddCnt,Young_model,VipState,Gold,Diamond,Score,Wealth,Charm,BindPhone,IdCardName,AlipayAccount,Name_verst,HeadUrl_verst,Desc_verst,AudioDesc_verst,FisrtPay,AudioDesc,Cover_wait,CityName,CreateTime";

    public static String formatOneDecimal(double num) {
        // HALF_UP rounds a tie upward, so 2.25, which is exact in binary, becomes "2.3".
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(num);
    }

    /**
     * 格式化小数点保留两位小数
     */
    public static String formatTwoDecimals(double num) {
        // For example, 1.125 becomes "1.13" and 3 becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(num);
    }

    public static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("vendor=").append(DeviceInfoUtils.getVendor()).append("&")
                    .append("model=").append(DeviceInfoUtils.getModel()).append("&")
                    .append("opera=").append("Android_" + DeviceInfoUtils.getOsVersion()).append("&")
                    .append("versionCode=").append(DeviceInfoUtils.getVersionCode()).append("&")
                    .append("appVersionName=").append("1.0.0").append("&")
                    .append("appVersionCode=").append(20221121).append("&")
                    .append("packageName=").append("com.example.appname").append("&")
                    .append("ch=").append("1018").append("&")
                    .append("zch=").append("").append("&") //占位信道号
                    .append("net=").append(DeviceInfoUtils.getNetworkType(context)).append("&")
                    .append("deviceId=").append(DeviceUtils.getUniqueDeviceId()).append("&")
                    .append("oaid=").append(AppConstants.label).append("&")
                    .append("opcnt=" + UserPrefs.getOpenCount()).append("&")
                    .append("androidId=").append(DeviceUtils.getAndroidID());
            String paramString = sb.toString();
            // Only the AES-encrypted Base64 of the whole string is sent, under "param".
            params.put("param", AesUtils.encryptToBase64(paramString));
            if (ObjectUtils.isNotEmpty(app.user.prefs.UserPrefs.getInstance().getUserId()))
                params.put("uid", app.user.prefs.UserPrefs.getInstance().getUserId());
            params.put("t", UserPrefs.getServerTime() + "");
        } catch (Exception e) {
            // Any exception leaves "param" empty; "uid" and "t" are present only if they were put
            // before the failure.
            params.put("param", "");
        }
        return params;
    }

    /**
     * 将版本号转换为可比较的数值
     */
    public static double parseVersion(String version) {
        if (version.isEmpty()) {
            return 1d;
        }
        // 拆分版本号的各部分
        String[] parts = version.split("\\.");
        double result = 0;
        // 计算版本号的数值表示
        for (int i = 0; i < parts.length; i++) {
            int part = Integer.parseInt(parts[i]);
            result += part * Math.pow(10, -i * 2);
        }

        return result;
    }

    /**
     * Shared by every caller of checkThrottle, so a call from one place affects the result for
     * another.
     */
    public static long sLastClickTime;

    public static boolean allowAction() {
        return checkThrottle(3000);
    }

    /**
     * Returns true when called within actionDurationLimit ms of the previous call, and false
     * otherwise. Both branches record the current time, so a steady run of close calls keeps
     * returning true. For example, with allowAction's 3000 ms, calls at 0 ms and 2000 ms make the
     * second one return true.
     */
    public static boolean checkThrottle(long actionDurationLimit) {
        // 防止频繁点击
        long currentTime = System.currentTimeMillis();
        if (currentTime - sLastClickTime < actionDurationLimit) {
            sLastClickTime = System.currentTimeMillis();
            return true;
        }
        sLastClickTime = currentTime;
        return false;
    }

    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                // Compares fully qualified class names; any exception is swallowed and the method
                // returns false.
                if (serviceInfo.service.getClassName().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return isRunning;
    }

    public static String joinWithComma(List<String> strings) {
        StringBuilder result = new StringBuilder();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            result.append(iterator.next());
            if (iterator.hasNext()) {
                result.append(",");
            }
        }
        return result.toString();
    }

    public static Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        // Uses the view's current size, so the view must already have a non-zero width and height;
        // Bitmap.createBitmap throws for a zero size.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, w, h);
        // The view was laid out at the origin just before this, so it draws from the bitmap's
        // top-left corner.
        view.draw(c);

        return bmp;
    }

    public static String md5Hex(String inputStr) {
        if (ObjectUtils.isEmpty(inputStr)) return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform's default charset.
            byte[] md5Bytes = md5.digest(inputStr.getBytes());
            StringBuilder hexValue = new StringBuilder();
            for (byte b : md5Bytes) {
                // Masking turns the signed byte into 0–255, and values under 16 get a leading
                // zero, so the result is always 32 uppercase hex digits.
                int val = ((int) b) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * md5(requestUrl + 排序后的 key=value + token 或 密钥)
     */
    public static String signParams(Map<String, String> param, String requestUrl) {
        String md5 = "";
        try {
            StringBuilder sb = new StringBuilder();
            Map<String, String> paramSorted = new TreeMap(param);
            sb.append(requestUrl);
            for (Map.Entry<String, String> stringStringEntry : paramSorted.entrySet()) {
                sb.append(stringStringEntry.getKey());
                sb.append("=");
                sb.append(stringStringEntry.getValue());
            }
            // Captured before the token is appended, so the log line shows the parameters without
            // it.
            String signSource = sb.toString();
            md5 = sb.append(ObjectUtils.isEmpty(app.user.prefs.UserPrefs.getInstance().getToken()) ? "YOUR_APP_SECRET" : app.user.prefs.UserPrefs.getInstance().getToken()).toString();
            LogUtils.e("请求参数" + signSource);
            md5 = md5Hex(md5);
            LogUtils.e("md5 = " + md5);
        } catch (Exception ignored) {
        }
        return md5;
    }

    public static List<String> splitToList(String url) {
        // Returns a fixed-size list backed by the array, and split drops trailing empty strings,
        // so "a,b," gives two items.
        return Arrays.asList(url.split(","));
    }

    public static Bitmap captureViewAndRelease(View view) {
        Bitmap viewBitmap = MiscUtils.captureView(view);
        // Called after the bitmap is drawn, so the drawing cache is released without affecting the
        // returned image.
        view.destroyDrawingCache();
        return viewBitmap;
    }
}
