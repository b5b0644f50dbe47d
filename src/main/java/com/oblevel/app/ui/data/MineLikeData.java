/*
 * Holds one liked user as public fields with getters. getItemType returns 5 so that a multi-type
 * list adapter can pick this row's layout by that number.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user I liked. time is in seconds.
 */
public class MineLikeData implements MultiItemEntity {
    public String uid;
    public String headUrl;
    public String name;
    public String desc;
    public String age;
    public int sex;
    public int humanStatus;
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

    public int getHumanStatus() {
        return humanStatus;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        // Differs from SeeMineData's 9, so liked users and visitors get different layouts in one
        // list.
        return 5;
    }
}
