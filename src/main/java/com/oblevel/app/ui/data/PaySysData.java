/*
 * Groups payment settings into one object: a freeze count and time, plus three lists of
 * diamond-to-cash options, diamond-to-gold options and recharge packages. Each list's element type
 * implements MultiItemEntity with its own constant view type (1 for recharge, 7 for gold, 8 for
 * cash). Items from different lists can therefore share one multi-type adapter and still get
 * separate layouts. Getters and setters only pass fields through.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PaySysData {

    public int freeze_cnt;
    /**
     * freeze_time is a long and freeze_cnt an int, and both stay 0 when never set.
     */
    public long freeze_time;
    /**
     * The three lists start null, and the setters store the given reference without copying, so a
     * caller that keeps the list sees any later changes made to it.
     */
    public List<SysDiamondCashData> sysDiamond_cash;
    public List<SysDiamondGoldData> sysDiamond_gold;
    public List<RechargeData> sysRechargeData;

    public int getFreeze_cnt() {
        return freeze_cnt;
    }

    public long getFreeze_time() {
        return freeze_time;
    }

    public List<SysDiamondCashData> getSysDiamond_cash() {
        return sysDiamond_cash;
    }

    public List<SysDiamondGoldData> getSysDiamond_gold() {
        return sysDiamond_gold;
    }

    public List<RechargeData> getSysRechargeData() {
        return sysRechargeData;
    }

    public void setFreeze_cnt(int freeze_cnt) {
        this.freeze_cnt = freeze_cnt;
    }

    public void setFreeze_time(long freeze_time) {
        this.freeze_time = freeze_time;
    }

    public void setSysDiamond_cash(List<SysDiamondCashData> sysDiamond_cash) {
        this.sysDiamond_cash = sysDiamond_cash;
    }

    public void setSysDiamond_gold(List<SysDiamondGoldData> sysDiamond_gold) {
        this.sysDiamond_gold = sysDiamond_gold;
    }

    public void setSysRechargeData(List<RechargeData> sysRechargeData) {
        this.sysRechargeData = sysRechargeData;
    }

    /**
     * gold_value and pay_rmb are Strings, so they keep whatever formatting they arrive with and
     * must be parsed before any arithmetic; foffer is the only int field.
     */
    public static class RechargeData implements MultiItemEntity {
        public int foffer;
        public String gold_value;
        public String pay_id;
        public String pay_rmb;
        public String tips;
        public String title;


        public int getFoffer() {
            return foffer;
        }

        public String getGold_value() {
            return gold_value;
        }

        public String getPay_id() {
            return pay_id;
        }

        public String getPay_rmb() {
            return pay_rmb;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public void setFoffer(int foffer) {
            this.foffer = foffer;
        }

        public void setGold_value(String gold_value) {
            this.gold_value = gold_value;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public void setPay_rmb(String pay_rmb) {
            this.pay_rmb = pay_rmb;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Always 1, shared by every recharge package.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
    /**
     * Both values are ints, unlike SysDiamondCashData, where exc_value is a String.
     */
    public static class SysDiamondGoldData implements MultiItemEntity {
        public int exc_value;
        public int need_value;

        public int getExc_value() {
            return exc_value;
        }

        public int getNeed_value() {
            return need_value;
        }

        public void setExc_value(int exc_value) {
            this.exc_value = exc_value;
        }

        public void setNeed_value(int need_value) {
            this.need_value = need_value;
        }

        /**
         * Always 7, so gold options use a different layout from cash options (8).
         */
        @Override
        public int getItemType() {
            return 7;
        }
    }

    /**
     * exc_value is text while need_value is an int, so this class never computes one side from the
     * other.
     */
    public static class SysDiamondCashData implements MultiItemEntity {
        public String exc_value;
        public int need_value;

        public String getExc_value() {
            return exc_value;
        }

        public int getNeed_value() {
            return need_value;
        }

        public void setExc_value(String exc_value) {
            this.exc_value = exc_value;
        }

        public void setNeed_value(int need_value) {
            this.need_value = need_value;
        }

        /**
         * Always 8 for every cash option.
         */
        @Override
        public int getItemType() {
            return 8;
        }
    }

}
