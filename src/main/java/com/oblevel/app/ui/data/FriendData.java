/*
 * Carries a list of friend entries: FriendData wraps the list, and each FriendListData holds one
 * friend's profile and status fields behind plain getters and setters. Every entry reports the
 * same view type to a multi-type RecyclerView adapter, so all friend rows share one layout.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FriendData {
    /**
     * No empty list is created, so this stays null until setList is called and must be
     * null-checked before iteration.
     */
    public List<FriendListData> list;

    public List<FriendListData> getList() {
        return list;
    }

    public void setList(List<FriendListData> list) {
        this.list = list;
    }

    /**
     * Implements MultiItemEntity so a multi-type adapter can choose the row layout from
     * getItemType.
     */
    public static class FriendListData implements MultiItemEntity {
        public String uid;
        public String name;
        public String headUrl;
        public int sex;
        public int online;
        public int humanStatus;
        public String desc;
        public String favors;
        /**
         * Age is held as text, not a number, so no parsing happens here and an absent value stays
         * null.
         */
        public String age;
        public int vipState;

        public String getAge() {
            return age;
        }

        public String getDesc() {
            return desc;
        }

        public String getFavors() {
            return favors;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getHumanStatus() {
            return humanStatus;
        }

        public String getName() {
            return name;
        }

        public int getOnline() {
            return online;
        }

        public int getSex() {
            return sex;
        }

        public String getUid() {
            return uid;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFavors(String favors) {
            this.favors = favors;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setHumanStatus(int humanStatus) {
            this.humanStatus = humanStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getVipState() {
            return vipState;
        }

        public void setVipState(int vipState) {
            this.vipState = vipState;
        }

        /**
         * Fixed at 21 for every entry, so all friend rows get one layout. The value differs from
         * every other item type in this package (1, 2, 3, 7, 8, 20, 38), which keeps the layouts
         * apart if rows are mixed in one adapter.
         */
        @Override
        public int getItemType() {
            return 21;
        }
    }
}
