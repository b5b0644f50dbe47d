package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One item in the user's bag from /v1/user/bag (table USER_BAG_DATA): its name, picture,
 * description and how many the user holds.
 */
public class UserBagData implements MultiItemEntity {
    public String name;
    public String image_url;
    public String desc;
    public int gift_num;

    public UserBagData(String name, String image_url, String desc, int gift_num) {
        this.name = name;
        this.image_url = image_url;
        this.desc = desc;
        this.gift_num = gift_num;
    }

    public UserBagData() {
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getDesc() {
        return desc;
    }

    public int getGift_num() {
        return gift_num;
    }

    @Override
    public int getItemType() {
        return 28;
    }
}
