package com.oblevel.app.ui.data;

import java.io.Serializable;

/**
 * A user's home page from GetHomePage: the profile as others see it, the viewer's relation to
 * the user (is_fans: the viewer follows the user; is_black: the viewer has blocked the user;
 * favors: the intimacy between the two) and the picture lists as comma-joined URLs. Age, sex,
 * height and marital status arrive as text; audioDesc is "url,seconds".
 */
public class HomePageData implements Serializable {
    public String uid;
    public String name;
    public String remark_name;
    public String headUrl;
    public String desc;
    public String sex;
    public String age;
    public String height;
    public String maritalStatus;
    public String city;
    public String cover;
    public String moments_images;
    public String audioDesc;
    public int humanStatus;
    public int vipState;
    public int IDStatus;
    public int bindPhone;
    public int online;
    public int wealth;
    public int charm;
    public int gold_value;
    public int favors;
    public int is_fans;
    public int is_black;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getCity() {
        return city;
    }

    public String getCover() {
        return cover;
    }

    public String getMoments_images() {
        return moments_images;
    }

    public String getAudioDesc() {
        return audioDesc;
    }

    public int getHumanStatus() {
        return humanStatus;
    }

    public int getVipState() {
        return vipState;
    }

    public int getIDStatus() {
        return IDStatus;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public int getOnline() {
        return online;
    }

    public int getWealth() {
        return wealth;
    }

    public int getCharm() {
        return charm;
    }

    public int getGold_value() {
        return gold_value;
    }

    public int getFavors() {
        return favors;
    }

    public void setFavors(int favors) {
        this.favors = favors;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }
}
