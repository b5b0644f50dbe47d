/*
 * Holds a list of notification entries, each carrying a user's avatar, nickname and uid, a dynamic
 * id, an op_time and a photo. Fields are public and also have plain getters and setters, so
 * callers can use either style. Each entry implements MultiItemEntity, so a multi-type list
 * adapter can pick its layout from the fixed view type the entry reports.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DynamicNoticeData {
    /**
     * Public and unset by default, so it stays null until assigned; readers must handle null as
     * well as an empty list.
     */
    public List<NotificationListBean> notification_list;

    public List<NotificationListBean> getNotification_list() {
        return notification_list;
    }

    public void setNotification_list(List<NotificationListBean> notification_list) {
        this.notification_list = notification_list;
    }


    public static class NotificationListBean implements MultiItemEntity {

        public String avatar;
        public String nick_name;
        public String uid;
        public String dynamic_id;
        /**
         * Primitive long, so an entry whose time was never set reads 0 rather than null.
         */
        public long op_time;
        public String photo;

        public String getAvatar() {
            return avatar;
        }

        public String getDynamic_id() {
            return dynamic_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public long getOp_time() {
            return op_time;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUid() {
            return uid;
        }


        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDynamic_id(String dynamic_id) {
            this.dynamic_id = dynamic_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOp_time(long op_time) {
            this.op_time = op_time;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Returns the same constant for every instance, so all entries share one layout whatever
         * their field values.
         */
        @Override
        public int getItemType() {
            // view type of notice entries in multi-type lists
            return 23;
        }
    }
}
