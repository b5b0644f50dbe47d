package com.oblevel.app.ui.data;

/**
 * The server's app version from GetVersionData: curr_version is the newest release, min_version
 * the oldest one still allowed (at or below it the update is forced), link_url the APK and
 * content the release notes.
 */
public class VersionData {
    public String curr_version;
    public String min_version;
    public String link_url;
    public String content;

    public String getCurr_version() {
        return curr_version;
    }

    public String getMin_version() {
        return min_version;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getContent() {
        return content;
    }
}
