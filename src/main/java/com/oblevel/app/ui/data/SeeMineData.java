/*
 * Holds one profile visitor as public fields with getters. Unlike MineLikeData it has no
 * humanStatus, and getItemType returns 9 to choose its row layout in a multi-type list.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user who viewed my profile. time is in seconds.
 */
public class SeeMineData implements MultiItemEntity {
    public String uid;
    public String headUrl;
    public String name;
    public String desc;
    public String age;
    public int sex;
    public long time;

    public String getUid() {
        return uid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        // Kept apart from MineLikeData's 5 so the two row kinds bind to different layouts.
        return 9;
    }
}
