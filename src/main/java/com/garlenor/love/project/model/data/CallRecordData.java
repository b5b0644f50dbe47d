/*
 * Holds the call-record list's row type as a nested holder whose fields are read through getters;
 * getItemType tags every row with view type 31 so a multi-type list adapter can choose its layout.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Call records.
 */
public class CallRecordData {

    /**
     * One call: chat_type 1 is voice, others video; duration_time in seconds, hang_time the end
     * time in seconds.
     */
    public static class UserCallListBean implements MultiItemEntity {
        public String avatar;
        public String nickname;
        public int chat_type;
        public int duration_time;
        /**
         * A long of seconds; multiply by 1000 before passing it to anything that takes
         * milliseconds, or the time shows as early 1970.
         */
        public long hang_time;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getChat_type() {
            return chat_type;
        }

        public int getDuration_time() {
            return duration_time;
        }

        public long getHang_time() {
            return hang_time;
        }

        @Override
        public int getItemType() {
            // Must differ from the view types of other rows in the same adapter (16 for coin logs,
            // 6 for likes), since the adapter picks the layout by this number alone.
            return 31;
        }
    }
}
