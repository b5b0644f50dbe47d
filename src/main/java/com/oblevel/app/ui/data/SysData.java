package com.oblevel.app.ui.data;

import java.util.List;

/**
 * The system config from GetSysData, which the home tab writes into the local tables and prefs:
 * gifts, gift counts, message prices, levels, favors, banners, the favors needed to send an image,
 * a voice message or make a video call, and the stranger-message settings (sys_strange_reg and
 * sys_strange_on_time are JSON text {"a": interval in seconds, "b": count}).
 */
public class SysData {
    public List<SysGiftData> sysGiftData;
    public SysPrivateMessagePrice sysPrivateMessagePrice;
    public List<SysPrivateGiftCnt> sysPrivateGiftCnt;
    public List<SysWealthLevelData> sysWealthLevelData;
    public List<SysCharmLevelData> sysCharmLevelData;
    public List<SysFavorsData> sysFavorsData;
    public List<SysBannerData> sysBannerData;
    public int sysMessageImageFavors;
    public int sysMessageAudioFavors;
    public int sysMessageVideoFavors;
    public String sys_strange_reg;
    public String sys_strange_on_time;
    public int sys_strange_uncheck;
    public int sys_message_clear_hour;

    public List<SysGiftData> getSysGiftData() {
        return sysGiftData;
    }

    public SysPrivateMessagePrice getSysPrivateMessagePrice() {
        return sysPrivateMessagePrice;
    }

    public List<SysPrivateGiftCnt> getSysPrivateGiftCnt() {
        return sysPrivateGiftCnt;
    }

    public List<SysWealthLevelData> getSysWealthLevelData() {
        return sysWealthLevelData;
    }

    public List<SysCharmLevelData> getSysCharmLevelData() {
        return sysCharmLevelData;
    }

    public List<SysFavorsData> getSysFavorsData() {
        return sysFavorsData;
    }

    public List<SysBannerData> getSysBannerData() {
        return sysBannerData;
    }

    public int getSysMessageImageFavors() {
        return sysMessageImageFavors;
    }

    public int getSysMessageAudioFavors() {
        return sysMessageAudioFavors;
    }

    public int getSysMessageVideoFavors() {
        return sysMessageVideoFavors;
    }

    public String getSys_strange_reg() {
        return sys_strange_reg;
    }

    public String getSys_strange_on_time() {
        return sys_strange_on_time;
    }

    public int getSys_strange_uncheck() {
        return sys_strange_uncheck;
    }

    public int getSys_message_clear_hour() {
        return sys_message_clear_hour;
    }

    /**
     * The price options of private messages, one list per kind ("vioce" as the server spells it).
     */
    public static class SysPrivateMessagePrice {
        public List<MessagePriceData> msg;
        public List<MessagePriceData> vioce;
        public List<MessagePriceData> video;

        public List<MessagePriceData> getMsg() {
            return msg;
        }

        public List<MessagePriceData> getVioce() {
            return vioce;
        }

        public List<MessagePriceData> getVideo() {
            return video;
        }
    }
}
