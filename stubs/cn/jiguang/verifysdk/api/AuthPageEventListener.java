/*
 * Stand-in for JVerification's AuthPageEventListener (cn.jiguang.verifysdk), which no registry
 * serves: the events of the carrier's auth page. That page can't be had, so no event comes.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String message);
}
