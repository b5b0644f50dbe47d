/*
 * Pairs an int next_index with a list of search results. Each SearchListBean carries a user's
 * basic profile and reports a constant view type to a multi-type adapter, so every result row uses
 * one layout.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchData {

    /**
     * Stays null until setList is called, since no empty list is created.
     */
    public List<SearchListBean> list;
    public int next_index;

    public List<SearchListBean> getList() {
        return list;
    }

    public int getNext_index() {
        return next_index;
    }

    public void setList(List<SearchListBean> list) {
        this.list = list;
    }

    public void setNext_index(int next_index) {
        this.next_index = next_index;
    }

    /**
     * Has no online or VIP field, unlike the friend and recommend beans, so rows built from it
     * carry neither state.
     */
    public static class SearchListBean  implements MultiItemEntity {
        /**
         * age is text, while sex and humanStatus are ints.
         */
        public String age;
        public String desc;
        public String name;
        public String headUrl;
        public String uid;
        public int sex;
        public int humanStatus;

        public String getAge() {
            return age;
        }

        public String getDesc() {
            return desc;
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

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setHumanStatus(int humanStatus) {
            this.humanStatus = humanStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Always 20, which differs from FriendListData's 21, so search rows and friend rows keep
         * separate layouts even in one adapter.
         */
        @Override
        public int getItemType() {
            return 20;
        }
    }
}
