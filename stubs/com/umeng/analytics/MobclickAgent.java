/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common), an analytics service that
 * no registry serves: only the member that this app calls. Nothing is collected here, so there is
 * nothing to save before the process ends.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
    }
}
