package com.oblevel.app.ui.data;

/**
 * One wealth level from GetSysData (table SYS_WEALTH_LEVEL_DATA): a wealth value from
 * min_value to max_value, both included, is this level.
 */
public class SysWealthLevelData {
    public int level;
    public int min_value;
    public int max_value;

    public SysWealthLevelData(int level, int min_value, int max_value) {
        this.level = level;
        this.min_value = min_value;
        this.max_value = max_value;
    }

    public SysWealthLevelData() {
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
