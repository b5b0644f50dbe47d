package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user offered for a greeting. selected is the local tick in the greeting grid.
 */
public class AccostedData implements MultiItemEntity {
    public String uid;
    public String name;
    public String headUrl;
    public boolean selected;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return 45;
    }
}
