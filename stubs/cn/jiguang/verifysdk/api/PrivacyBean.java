/*
 * Stand-in for JVerification's PrivacyBean (cn.jiguang.verifysdk), which no registry serves: an
 * agreement that the auth page links to (name, URL, separator before it).
 */
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
