package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One gift count option from GetSysData (table SYS_PRIVATE_GIFT_CNT). select is the picker's
 * state on screen and is not stored.
 */
public class SysPrivateGiftCnt implements MultiItemEntity {
    public int cnt;
    public transient boolean select;

    public SysPrivateGiftCnt(int cnt) {
        this.cnt = cnt;
    }

    public SysPrivateGiftCnt() {
    }

    public int getCnt() {
        return cnt;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return 41;
    }
}
