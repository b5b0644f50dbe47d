package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of expense records; next_index 0 means no further page.
 */
public class ExpendRecordData {
    public List<ExpendRecordBean> list;
    public int next_index;

    public List<ExpendRecordBean> getList() {
        return list;
    }

    public int getNext_index() {
        return next_index;
    }

    /**
     * One expense: cur_type 1 gold, 2 points, 3 diamonds; change_value and curr_value in cents;
     * log_time in seconds; to_uid "0" when there is no counterpart.
     */
    public static class ExpendRecordBean implements MultiItemEntity {
        public String title;
        public String to_uid;
        public int cur_type;
        public int change_value;
        public int curr_value;
        public long log_time;

        public String getTitle() {
            return title;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public int getCur_type() {
            return cur_type;
        }

        public int getChange_value() {
            return change_value;
        }

        public int getCurr_value() {
            return curr_value;
        }

        public long getLog_time() {
            return log_time;
        }

        @Override
        public int getItemType() {
            return 39;
        }
    }
}
