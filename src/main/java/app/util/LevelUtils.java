/*
 * Maps a charm, favor or wealth value to its level, or to a favor image, using the level tables
 * read through LevelDataManager. Each method loads all rows of its table on every call, with no
 * caching, and returns the first row whose inclusive min-max range contains the value. When no row
 * matches, it returns 0 or "".
 */
package app.util;

import com.oblevel.app.ui.data.SysCharmLevelData;
import com.oblevel.app.ui.data.SysFavorsData;
import com.oblevel.app.ui.data.SysWealthLevelData;

import app.user.prefs.LevelDataManager;

import java.util.List;

/**
 * 等级辅助类
 */
public class LevelUtils {
    public static int charmLevel(int charmVal) {
        List<SysCharmLevelData> sysCharmLevelData = LevelDataManager.getInstance().getSession().getCharmLevelDao().loadAll();
        for (SysCharmLevelData levelData : sysCharmLevelData) {
            // Both bounds are inclusive: with rows 0-99 for level 1 and 100-199 for level 2, a
            // value of 100 gives level 2; if ranges overlap, row order decides.
            if (charmVal >= levelData.getMin_value() && charmVal <= levelData.getMax_value()) {
                return levelData.getLevel();
            }
        }
        // Values below the lowest range or above the highest give 0.
        return 0;
    }

    public static int favorLevel(int favorVal) {
        List<SysFavorsData> sysFavorsData = LevelDataManager.getInstance().getSession().getFavorsDao().loadAll();
        for (SysFavorsData level : sysFavorsData) {
            if (favorVal >= level.getMin_value() && favorVal <= level.getMax_value()) {
                return level.getLevel();
            }
        }
        return 0;
    }

    public static String favorBackImage(int favorVal) {
        List<SysFavorsData> sysFavorsData = LevelDataManager.getInstance().getSession().getFavorsDao().loadAll();
        for (SysFavorsData level : sysFavorsData) {
            if (favorVal >= level.getMin_value() && favorVal <= level.getMax_value()) {
                return level.getBack_image();
            }
        }
        // An empty string, not null, when no favor range contains the value.
        return "";
    }

    public static String favorTitleImage(int favorVal) {
        List<SysFavorsData> sysFavorsData = LevelDataManager.getInstance().getSession().getFavorsDao().loadAll();
        for (SysFavorsData level : sysFavorsData) {
            if (favorVal >= level.getMin_value() && favorVal <= level.getMax_value()) {
                return level.getTitle_image();
            }
        }
        return "";
    }

    public static int wealthLevel(int wealthVal) {
        List<SysWealthLevelData> wealthLevelData = LevelDataManager.getInstance().getSession().getWealthLevelDao().loadAll();
        for (SysWealthLevelData levelData : wealthLevelData) {
            if (wealthVal >= levelData.getMin_value() && wealthVal <= levelData.getMax_value()) {
                return levelData.getLevel();
            }
        }
        return 0;
    }
}
