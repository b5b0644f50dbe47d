/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Vendor push: a service that
 * can't be had here, so the configuration is only kept and logged.
 */
package io.rong.push;

import android.util.Log;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    public static void setPushConfig(PushConfig pushConfig) {
        Log.i("RongPushClient", "push channels " + pushConfig.getChannels() + ": no push service here");
    }
}
