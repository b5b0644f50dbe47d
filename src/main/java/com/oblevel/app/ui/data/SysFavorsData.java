/*
 * Carries one intimacy level as a row of a multi-type list. The persisted fields arrive either
 * through the nine-argument constructor or through the empty one with the public fields filled
 * afterwards. The level screen then sets the three marks with their setters before the row is
 * bound.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One intimacy (favors) level from GetSysData (table SYS_FAVORS_DATA): the inclusive value range
 * min_value..max_value that reaches it, whether it is listed (show 1), and its images and text.
 * curLevel, currentLevel and nextLevel are the level screen's marks and are not stored.
 */
public class SysFavorsData implements MultiItemEntity {
    public int level;
    /**
     * Both bounds count: with min_value 100 and max_value 199, a value of 199 is this level and
     * 200 belongs to the next.
     */
    public int min_value;
    public int max_value;
    public int show;
    public String image;
    public String title_image;
    public String back_image;
    public String content_image;
    public String content1;
    /**
     * The setters accept any value and nothing here keeps the three marks consistent with each
     * other or with level, so the screen must set them for every row.
     */
    public transient int curLevel;
    public transient boolean currentLevel;
    public transient boolean nextLevel;

    public SysFavorsData(int level, int min_value, int max_value, int show, String image,
            String title_image, String back_image, String content_image, String content1) {
        this.level = level;
        this.min_value = min_value;
        this.max_value = max_value;
        this.show = show;
        this.image = image;
        this.title_image = title_image;
        this.back_image = back_image;
        this.content_image = content_image;
        this.content1 = content1;
    }

    /**
     * Lets a mapper create the object first and fill the public fields later; until then every
     * field is 0, false or null.
     */
    public SysFavorsData() {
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

    public int getShow() {
        return show;
    }

    public String getImage() {
        return image;
    }

    public String getTitle_image() {
        return title_image;
    }

    public String getBack_image() {
        return back_image;
    }

    public String getContent_image() {
        return content_image;
    }

    public String getContent1() {
        return content1;
    }

    public int getCurLevel() {
        return curLevel;
    }

    public void setCurLevel(int curLevel) {
        this.curLevel = curLevel;
    }

    public boolean isCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(boolean currentLevel) {
        this.currentLevel = currentLevel;
    }

    public boolean isNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(boolean nextLevel) {
        this.nextLevel = nextLevel;
    }

    @Override
    public int getItemType() {
        // A fixed 46, so every favors level uses the same row layout whatever its marks say.
        return 46;
    }
}
