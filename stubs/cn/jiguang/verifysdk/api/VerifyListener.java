/*
 * Stand-in for JVerification's VerifyListener (cn.jiguang.verifysdk), which no registry serves:
 * the answer of loginAuth (code 6000 and the token, or a failure code and its message).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
