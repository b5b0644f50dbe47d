/*
 * Stand-in for JVerification's JVerifyUIClickCallback (cn.jiguang.verifysdk), which no registry
 * serves: a tap on a view that the app adds to the auth page.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
