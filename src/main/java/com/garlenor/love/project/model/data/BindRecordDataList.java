package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One bind request and its review: status 1 under review, 2 passed, 3 refused (with a reason).
 * images holds the proof pictures' URLs, comma-separated.
 */
public class BindRecordDataList implements MultiItemEntity {
    public String name;
    public String uid;
    public String head_url;
    public int status;
    public String reason;
    public String images;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getImages() {
        return images;
    }

    @Override
    public int getItemType() {
        return 47;
    }
}
