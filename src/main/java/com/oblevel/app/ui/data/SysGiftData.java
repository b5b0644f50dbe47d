package com.oblevel.app.ui.data;

import java.util.List;

/**
 * One gift tab from GetSysData (table SYS_GIFT_DATA): its label, whether it is shown (1) and its
 * gifts, stored as JSON in one column.
 */
public class SysGiftData {
    public String label;
    public int show;
    public List<ItemListBean> item_list;

    public SysGiftData(String label, int show, List<ItemListBean> item_list) {
        this.label = label;
        this.show = show;
        this.item_list = item_list;
    }

    public SysGiftData() {
    }

    public String getLabel() {
        return label;
    }

    public int getShow() {
        return show;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    /**
     * One gift. type 0 is a gift bought with coins (coins, or woman_coins for women), other types
     * are bag items shown with their count.
     */
    public static class ItemListBean {
        public int gift_id;
        public String gift_name;
        public String gift_url;
        public String effect_url;
        public int coins;
        public int woman_coins;
        public int type;
        public int count;
        public String desc;
        public String item_desc_man;
        public String item_desc_woman;

        public int getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_url() {
            return gift_url;
        }

        public String getEffect_url() {
            return effect_url;
        }

        public int getCoins() {
            return coins;
        }

        public int getWoman_coins() {
            return woman_coins;
        }

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public String getDesc() {
            return desc;
        }

        public String getItem_desc_man() {
            return item_desc_man;
        }

        public String getItem_desc_woman() {
            return item_desc_woman;
        }
    }
}
