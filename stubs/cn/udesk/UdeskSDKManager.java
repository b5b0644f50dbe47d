/*
 * Stand-in for the Udesk customer-service SDK (cn.udesk), a vendor file that no registry serves:
 * only the members that this app calls. The Udesk service can't be had, so opening its chat
 * logs the request and tells the user that customer service is not available.
 */
package cn.udesk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        Log.i("Udesk", "customer-service chat requested for " + sdkToken + ": no service");
        Toast.makeText(context, "客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
