/*
 * Stand-in for JVerification (cn.jiguang.verifysdk, JIGUANG one-tap login), a sign-in service
 * that no registry serves: only the members that this app calls. The carrier's number check
 * can't be had, so this one asks the device itself: one-tap login is possible when the device
 * reports its own line number, and the "token" it hands back is that number (the backend
 * replacement reads a pf 4 token as the phone). The carrier's auth page can't be had either: the
 * UI config is kept and not shown.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class JVerificationInterface {
    /** The code of a token handed out. */
    public static final int CODE_LOGIN_SUCCESS = 6000;
    /** The code of a failed token fetch. */
    public static final int CODE_LOGIN_FAILED = 6001;

    private static boolean initSuccess;
    private static JVerifyUIConfig uiConfig;

    public static void init(Context context) {
        initSuccess = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** True only when the device reports its own line number. */
    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(lineNumber(context));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /**
     * Answers on the main thread: 6000 with the device's line number as the token, or 6001 when
     * the SDK is not initialised or the device has no number.
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        String number = initSuccess ? lineNumber(context) : null;
        String operator = operatorName(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(number)) {
                listener.onResult(CODE_LOGIN_FAILED, initSuccess ? "fetch loginToken failed" : "not init", operator);
            } else {
                listener.onResult(CODE_LOGIN_SUCCESS, number, operator);
            }
        });
    }

    /** There is no auth page to close. */
    public static void dismissLoginAuthActivity() {
    }

    /** No number is fetched ahead of loginAuth, so there is nothing cached. */
    public static void clearPreLoginCache() {
    }

    private static String lineNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            // Without the phone-number permission the device does not tell its number.
            return null;
        }
    }

    private static String operatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
