package com.oblevel.app.ui.data;

/**
 * One cell of a photo grid: an uploaded photo (type 1, with its URL) or the "add photo" tile
 * (type 2, empty URL).
 */
public class UserDetailPhotoData {
    public String url;
    public int type;

    public UserDetailPhotoData(String url, int type) {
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
