package com.garlenor.love.project.model.data;

/**
 * One user of BatchGetOthersUserData: who the conversation list shows, with the intimacy
 * (favors) between the caller and that user.
 */
public class UserInfoFlavor {
    public String uid;
    public String name;
    public String headUrl;
    public String remark_name;
    public int favors;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public int getFavors() {
        return favors;
    }
}
