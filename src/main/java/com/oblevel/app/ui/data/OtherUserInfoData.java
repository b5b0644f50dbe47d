/*
 * Holds another user's profile as public String and int fields, each mirrored by a getter and
 * setter with no logic. Implementing Serializable lets an instance be put into Intent or Bundle
 * extras, and since every field is a String or int, the whole object serializes without extra
 * handling.
 */
package com.oblevel.app.ui.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * removing fields changes it, and data serialized before such a change will not deserialize.
 */
public class OtherUserInfoData implements Serializable {

    /**
     * MaritalStatus and Height begin with capitals, and their setters assign without this., which
     * works because the parameter names are lowercase and do not shadow them.
     */
    public String MaritalStatus;
    public String Height;
    public String remark_name;
    public String desc;
    public String headUrl;
    public String age;
    public String uid;
    public String name;
    public int online;
    public int vip_state;
    public String city;
    /**
     * is_black, like online and vip_state, is an int; this class gives its values no meaning.
     */
    public int is_black;
    /**
     * moments_images is a single String, not a list, and this class does no splitting of it.
     */
    public String moments_images;
    /**
     * favors is an int here, while FriendListData stores favors as a String, so copying between
     * the two needs conversion.
     */
    public int favors;
    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getDesc() {
        return desc;
    }

    public int getFavors() {
        return favors;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHeight() {
        return Height;
    }

    public int getIs_black() {
        return is_black;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public String getMoments_images() {
        return moments_images;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public String getUid() {
        return uid;
    }

    public int getVip_state() {
        return vip_state;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFavors(int favors) {
        this.favors = favors;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public void setMoments_images(String moments_images) {
        this.moments_images = moments_images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_state(int vip_state) {
        this.vip_state = vip_state;
    }
}
