/*
 * Holds one page of moments: a list of DynamicListBean entries plus the index for the next page.
 * DynamicListBean is a row for a multi-type list adapter, and its getItemType chooses the layout
 * from the local percenter flag, which is set through setPercenter. DynamicWallList is a separate,
 * simpler shape for moments on a person's wall, with photos as a list instead of a comma-joined
 * string.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of moments; next_index 0 means no further page.
 */
public class DynamicData {
    public List<DynamicListBean> list;
    public int next_index;

    public List<DynamicListBean> getList() {
        return list;
    }

    public int getNextIndex() {
        return next_index;
    }

    /**
     * One moment and its author. pub_time is in seconds; images holds the photo URLs,
     * comma-separated. percenter is local: the moment is shown on its author's own page, which
     * has a "more" button instead of the chat button.
     */
    public static class DynamicListBean implements MultiItemEntity {
        public String m_id;
        public String uid;
        public String name;
        public String headUrl;
        public String desc;
        public String age;
        public int sex;
        public int humanStatus;
        public int vipState;
        public long pub_time;
        public String text;
        public String images;
        public int isLike;
        public int likes;
        public int chatStatus;
        /**
         * Defaults to false, so unless setPercenter(true) is called the entry reports the
         * chat-button item type 22.
         */
        public boolean percenter;

        public String getM_id() {
            return m_id;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getHumanStatus() {
            return humanStatus;
        }

        public void setHumanStatus(int humanStatus) {
            this.humanStatus = humanStatus;
        }

        public int getVipState() {
            return vipState;
        }

        public void setVipState(int vipState) {
            this.vipState = vipState;
        }

        public long getPub_time() {
            return pub_time;
        }

        public String getText() {
            return text;
        }

        public String getImages() {
            return images;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * isLike and likes are set independently and nothing here keeps the count in step with the
         * flag, so a caller that changes one must change the other itself.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public void setPercenter(boolean percenter) {
            this.percenter = percenter;
        }

        @Override
        public int getItemType() {
            // The adapter picks the layout from this value: 42 when percenter is true and 22
            // otherwise. Both types need a layout registered with the adapter.
            return percenter ? 42 : 22;
        }
    }

    /** One moment on a person's wall. option_time is in seconds. */
    public static class DynamicWallList {
        /**
         * Photos come as a list here, unlike DynamicListBean.images, which is one comma-separated
         * string.
         */
        public List<String> photo_list;
        public String details;
        public long option_time;
        public int like_num;
        /**
         * The like state is a boolean here, whereas DynamicListBean keeps it as the int isLike.
         */
        public boolean is_like;

        public List<String> getPhoto_list() {
            return photo_list;
        }

        public String getDetails() {
            return details;
        }

        public long getOption_time() {
            return option_time;
        }

        public int getLike_num() {
            return like_num;
        }

        public boolean isIs_like() {
            return is_like;
        }
    }
}
