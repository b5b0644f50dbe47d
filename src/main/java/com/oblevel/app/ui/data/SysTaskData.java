package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The task centre from GetSysTaskData: one-off tasks and daily tasks.
 */
public class SysTaskData {
    public List<SysDataListBean> sys_task;
    public List<SysDataListBean> sys_task_daily;

    public List<SysDataListBean> getSys_task() {
        return sys_task;
    }

    public List<SysDataListBean> getSys_task_daily() {
        return sys_task_daily;
    }

    /**
     * One task. award_type 1 gold, 2 points, 3 diamonds (award_cnt in cents), 4 a gift (award_id
     * is its gift id, award_cnt a count). status / 10000 is the number of times done, out of
     * repeat_cnt. target_type and target_content say where the "go" button leads.
     */
    public static class SysDataListBean implements MultiItemEntity, java.io.Serializable {
        public String task_name;
        public String task_desc;
        public String image;
        public int award_type;
        public int award_cnt;
        public int award_id;
        public int status;
        public int repeat_cnt;
        public int target_type;
        public String target_content;

        public String getTask_name() {
            return task_name;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public String getImage() {
            return image;
        }

        public int getAward_type() {
            return award_type;
        }

        public int getAward_cnt() {
            return award_cnt;
        }

        public int getAward_id() {
            return award_id;
        }

        public int getStatus() {
            return status;
        }

        public int getRepeat_cnt() {
            return repeat_cnt;
        }

        public int getTarget_type() {
            return target_type;
        }

        public String getTarget_content() {
            return target_content;
        }

        @Override
        public int getItemType() {
            return 40;
        }
    }
}
