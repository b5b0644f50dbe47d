package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One reissue record of a bound user's payment. status 1 is waiting for the reissue, 2 reissued.
 */
public class BindPayRecordDataList implements MultiItemEntity {
    public String name;
    public String uid;
    public String value;
    public int status;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getItemType() {
        return 48;
    }
}
