/*
 * Keeps the system gift list in a static field, loaded from the local gift DAO on first use and
 * then served from memory.
 */
package app.util;

import com.oblevel.app.ui.data.SysGiftData;

import app.user.prefs.LevelDataManager;

import java.util.List;

public class GiftCache {
    public static List<SysGiftData> sysGifts;

    public static List<SysGiftData> getSysGifts() {
        if (sysGifts == null) {
            sysGifts = LevelDataManager.getInstance().getSession().getGiftDao().loadAll();
        }
        return sysGifts;
    }

    /**
     * Scans every group's items in order and returns the first item whose id matches, or null when
     * nothing matches or the list is null or empty.
     */
    public static SysGiftData.ItemListBean findGiftById(int giftId){
        List<SysGiftData> gifts = getSysGifts();
        if (gifts != null && gifts.size()>0){
            for (int i = 0; i < gifts.size(); i++) {
                List<SysGiftData.ItemListBean> giftItemList = gifts.get(i).getItem_list();
                for (int j = 0; j < giftItemList.size(); j++) {
                    if (giftItemList.get(j).getGift_id() == giftId){
                        return giftItemList.get(j);
                    }
                }
            }
        }
        return null;
    }
}
