package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of withdrawal records; next_index 0 means no further page.
 */
public class WithdrawRecordData {
    public List<WithdrawsBean> list;
    public int next_index;

    public List<WithdrawsBean> getList() {
        return list;
    }

    public int getNext_index() {
        return next_index;
    }

    /**
     * One withdrawal: rmb_value in yuan, log_time in seconds, status 0 under review, 1 approved,
     * 2 rejected.
     */
    public static class WithdrawsBean implements MultiItemEntity {
        public String rmb_value;
        public long log_time;
        public int status;

        public String getRmb_value() {
            return rmb_value;
        }

        public long getLog_time() {
            return log_time;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public int getItemType() {
            return 29;
        }
    }
}
