/*
 * Pairs a list of income record rows with an int next_index. Each IncomeRecordBean holds one
 * entry's amounts, type, time, title and target uid, and it reports a fixed view type so a
 * multi-type adapter draws every record with the same layout.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IncomeRecordData {
    public List<IncomeRecordBean> list;
    /**
     * Defaults to 0 when it is never set.
     */
    public int next_index;

    public List<IncomeRecordBean> getList() {
        return list;
    }

    public int getNext_index() {
        return next_index;
    }

    public void setList(List<IncomeRecordBean> list) {
        this.list = list;
    }

    public void setNext_index(int next_index) {
        this.next_index = next_index;
    }

    public static class IncomeRecordBean implements MultiItemEntity {

        /**
         * change_value and curr_value are independent ints, and nothing in this class keeps them
         * consistent with each other.
         */
        public int change_value;
        public int cur_type;
        public int curr_value;
        /**
         * log_time is a long, and this class does not fix its unit, so any formatting code must
         * match whatever fills it.
         */
        public long log_time;
        public String title;
        public String to_uid;

        public int getChange_value() {
            return change_value;
        }

        public int getCur_type() {
            return cur_type;
        }

        public int getCurr_value() {
            return curr_value;
        }

        public long getLog_time() {
            return log_time;
        }

        public String getTitle() {
            return title;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public void setChange_value(int change_value) {
            this.change_value = change_value;
        }

        public void setCur_type(int cur_type) {
            this.cur_type = cur_type;
        }

        public void setCurr_value(int curr_value) {
            this.curr_value = curr_value;
        }

        public void setLog_time(long log_time) {
            this.log_time = log_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        /**
         * Always 38, so every income record uses one row layout.
         */
        @Override
        public int getItemType() {
            return 38;
        }
    }
}
