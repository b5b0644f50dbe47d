package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The daily sign-in from GetSignData: signState is today's day in the run (0: nothing to show),
 * signSysData the reward of each day.
 */
public class SignData {
    public int signState;
    public List<SignSysData> signSysData;

    public int getSignState() {
        return signState;
    }

    public List<SignSysData> getSignSysData() {
        return signSysData;
    }

    /**
     * One day's reward: type 1 gold, 2 points, 3 diamonds (cnt in cents), 4 a gift (id is its
     * gift id, cnt a count). sign and select are local: the day is signed, the day is today.
     */
    public static class SignSysData implements MultiItemEntity {
        /** The seventh day, the last of the run, has its own wider card. */
        public static final int LAST_DAY = 7;

        public int day;
        public String image;
        public int type;
        public int cnt;
        public int id;
        public boolean sign;
        public boolean select;

        public int getDay() {
            return day;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public int getCnt() {
            return cnt;
        }

        public int getId() {
            return id;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public int getItemType() {
            return day == LAST_DAY ? 44 : 43;
        }
    }
}
