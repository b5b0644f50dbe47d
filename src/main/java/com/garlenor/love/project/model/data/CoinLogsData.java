package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Coin logs.
 */
public class CoinLogsData {

    /**
     * One coin change: effect_coins is the signed change as a number string, coins the balance
     * after it.
     */
    public static class CoinsLogsBean implements MultiItemEntity {
        public String info;
        public String created_at;
        public String time_at;
        public String effect_coins;
        public String coins;

        public String getInfo() {
            return info;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getTime_at() {
            return time_at;
        }

        public String getEffect_coins() {
            return effect_coins;
        }

        public String getCoins() {
            return coins;
        }

        @Override
        public int getItemType() {
            return 16;
        }
    }
}
