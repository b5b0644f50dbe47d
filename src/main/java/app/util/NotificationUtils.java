/*
 * Reports whether the app may post notifications. It reads hidden platform APIs by reflection: the
 * notification service on Android O and later, AppOps on earlier versions.
 */
package app.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 判断通知是否开启
 */
public class NotificationUtils {
    /**
     * 通过反射service来获取areNotificationsEnabledForPackage的方法
     *
     * @param context 上下文对象
     * @return 该应用通知是否开启
     */
    public static boolean isNotificationEnabledInService(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE);
            // The hidden getService method returns the notification system service, which is then
            // asked for this package and uid.
            Method m = mNotificationManager.getClass().getDeclaredMethod("getService");
            m.setAccessible(true);
            Object mService = m.invoke(mNotificationManager);
            Method getActiveNotifications = mService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            getActiveNotifications.setAccessible(true);
            return (boolean) getActiveNotifications.invoke(mService, pkg, uid);
        } catch (Exception e) {
            // Any reflection failure reports notifications as enabled.
            return true;
        }
    }


    /**
     * 通过反射来调用判断通知权限是否开启
     * @param context 上下文对象
     * @return 通知权限是否开启
     */
    public static boolean isNotificationEnabledInAppOps(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        Class appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is static, so the argument to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the service check, a reflection failure here reports notifications as
            // disabled.
            return false;
        }
    }

    public static boolean areNotificationsEnabled(Context ctx){
        // The API level chooses the check, so the result on failure differs by version: true on O
        // and later, false before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isNotificationEnabledInService(ctx);
        }else{
            return isNotificationEnabledInAppOps(ctx);
        }
    }
}
