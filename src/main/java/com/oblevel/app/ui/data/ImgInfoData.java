package com.oblevel.app.ui.data;

/**
 * A profile photo in a photo strip or grid: its URL ("xxx" for the add tile) and whether it is
 * still waiting for review.
 */
public class ImgInfoData {
    public String url;
    public boolean audit;

    public ImgInfoData(String url, boolean audit) {
        this.url = url;
        this.audit = audit;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAudit() {
        return audit;
    }
}
