package com.garlenor.love.project.model.data;

import java.util.List;

/**
 * The user's bag from /v1/user/bag.
 */
public class MyBackpackData {
    public List<UserBagData> user_bag;

    public List<UserBagData> getUser_bag() {
        return user_bag;
    }
}
