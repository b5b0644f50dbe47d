package com.garlenor.love.project.model.data;

/**
 * One picture of the profile banner: its URL and its kind (1: the head image).
 */
public class BannerData {
    public final String url;
    public final int type;

    public BannerData(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
