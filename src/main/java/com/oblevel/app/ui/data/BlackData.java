/*
 * Holds one entry of a list for a multi-type list adapter, with getters over public fields.
 * getItemType always returns 13, so every entry uses the layout the adapter registers for that
 * type.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A blocked user. time is when they were blocked, in seconds.
 */
public class BlackData implements MultiItemEntity {
    public String uid;
    public String name;
    public String headUrl;
    public long time;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        return 13;
    }
}
