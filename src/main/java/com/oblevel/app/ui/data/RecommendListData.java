/*
 * Carries a page of recommended users with an int nextIndex. Each RecommendListBean holds profile,
 * status and numeric fields behind plain getters and setters. Unlike the other list beans in this
 * package, its view type is not constant: getItemType reads the global AppConstants.level on every
 * call. As a result, the same list can switch between two row layouts, and rows already bound by a
 * RecyclerView keep their old layout until they are rebound.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.util.AppConstants;

import java.util.List;

public class RecommendListData {
    public List<RecommendListBean> list;
    /**
     * This class spells it nextIndex, while IncomeRecordData and SearchData use next_index, so
     * code moving values between them must map the names.
     */
    public int nextIndex;

    public List<RecommendListBean> getList() {
        return list;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setList(List<RecommendListBean> list) {
        this.list = list;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public static class RecommendListBean implements MultiItemEntity {

        public String uid;
        public String name;
        public int sex;
        public String desc;
        /**
         * age is a String while height is an int, so only height can be compared numerically
         * without parsing.
         */
        public String age;
        public int height;
        public String headUrl;
        public String cover;
        /**
         * vipStatus here, vipState in FriendListData and vip_state in OtherUserInfoData are
         * separate names; each class uses only its own spelling.
         */
        public int vipStatus;
        public int wealth;
        public int charm;
        public int humanStatus;
        /**
         * chatStatus, humanStatus and online are ints whose values this class only stores and
         * returns.
         */
        public int chatStatus;
        public String city_name;
        public String audio;
        public int online;
        /**
         * gold_value is an int here but a String in RechargeData.
         */
        public int gold_value;
        public String getAge() {
            return age;
        }

        public String getAudio() {
            return audio;
        }

        public int getCharm() {
            return charm;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public int getGold_value() {
            return gold_value;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getHeight() {
            return height;
        }

        public int getHumanStatus() {
            return humanStatus;
        }

        /**
         * Returns 3 when AppConstants.level equals 1 and 2 for any other value; for example, level
         * 1 gives 3, and level 0 or 2 gives 2. These two types differ from every other item type
         * in this package.
         */
        @Override
        public int getItemType() {
            return AppConstants.level==1?3:2;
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

        public int getVipStatus() {
            return vipStatus;
        }

        public int getWealth() {
            return wealth;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGold_value(int gold_value) {
            this.gold_value = gold_value;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setHeight(int height) {
            this.height = height;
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

        public void setVipStatus(int vipStatus) {
            this.vipStatus = vipStatus;
        }

        public void setWealth(int wealth) {
            this.wealth = wealth;
        }

    }
}
