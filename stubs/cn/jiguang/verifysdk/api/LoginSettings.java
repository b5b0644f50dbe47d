/*
 * Stand-in for JVerification's LoginSettings (cn.jiguang.verifysdk), which no registry serves:
 * only the members that this app calls. The settings of one loginAuth call; the auth page they
 * tune can't be had, so they are only kept.
 */
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    private boolean autoFinish;
    private int timeout;
    private AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.authPageEventListener = listener;
    }
}
