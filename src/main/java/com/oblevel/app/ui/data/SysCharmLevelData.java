package com.oblevel.app.ui.data;

/**
 * One charm level from GetSysData (table SYS_CHARM_LEVEL_DATA): a charm value from
 * min_value to max_value, both included, is this level.
 */
public class SysCharmLevelData {
    public int level;
    public int min_value;
    public int max_value;

    public SysCharmLevelData(int level, int min_value, int max_value) {
        this.level = level;
        this.min_value = min_value;
        this.max_value = max_value;
    }

    public SysCharmLevelData() {
    }

    public int getLevel() {
        return level;
    }

    public int getMin_value() {
        return min_value;
    }

    public int getMax_value() {
        return max_value;
    }
}
