/*
 * Writes system-data rows straight into LevelDataManager's DAO session and checks that GiftCache
 * and LevelUtils read them back. Each test empties its tables before inserting, so results don't
 * depend on test order or on rows left by another test. The gift test also nulls
 * GiftCache.sysGifts, so the cache loads the new rows instead of returning an earlier list.
 */
package app.user.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblevel.app.ui.data.SysCharmLevelData;
import com.oblevel.app.ui.data.SysFavorsData;
import com.oblevel.app.ui.data.SysGiftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.List;

import app.db.DaoSession;
import app.util.GiftCache;
import app.util.LevelUtils;

/** The GetSysData tables written through LevelDataManager's session and read back by the app. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataManagerTest {

    /**
     * Gson's fromJson reads leniently, which accepts the unquoted keys and single-quoted strings
     * below. The TypeToken supplies the element type that erasure drops from List<T>.
     */
    private static <T> List<T> parse(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void giftIsFoundByIdInAnyGroupAndAnUnknownIdGivesNull() {
        List<SysGiftData> groups = parse("[{label:'hot',show:1,item_list:[{gift_id:1,gift_name:'rose'}]},"
                + "{label:'luxury',show:0,item_list:[{gift_id:7,gift_name:'car',effect_url:'car.svga',coins:500}]}]",
                new TypeToken<List<SysGiftData>>() {}.getType());
        LevelDataManager.getInstance().getSession().getGiftDao().deleteAll();
        LevelDataManager.getInstance().getSession().getGiftDao().insertInTx(groups);
        // Without this reset the lookups could be answered from a previously cached gift list.
        GiftCache.sysGifts = null;

        // Id 7 sits in the second group, so the lookup searches every group, not only the first.
        SysGiftData.ItemListBean car = GiftCache.findGiftById(7);
        assertEquals("car.svga", car.getEffect_url());
        assertEquals(500, car.getCoins());
        // Groups keep their inserted order, and a group with show 0 is still returned.
        assertEquals(0, GiftCache.getSysGifts().get(1).getShow());
        assertNull(GiftCache.findGiftById(99));
    }

    @Test
    public void levelIsTheRangeHoldingTheValueBothEndsIncludedAndNoneOutside() {
        DaoSession session = LevelDataManager.getInstance().getSession();
        session.getCharmLevelDao().deleteAll();
        session.getFavorsDao().deleteAll();
        session.getCharmLevelDao().insertInTx(parse("[{level:1,min_value:10,max_value:99},{level:2,min_value:100,max_value:499}]",
                new TypeToken<List<SysCharmLevelData>>() {}.getType()));
        session.getFavorsDao().insertInTx(parse("[{level:3,min_value:0,max_value:50,show:1,title_image:'t3.png'}]",
                new TypeToken<List<SysFavorsData>>() {}.getType()));

        // Both ends of a range count: 10 and 99 give level 1 and 100 gives level 2, while 9 (below
        // every range) and 500 (above every range) give 0.
        assertEquals(1, LevelUtils.charmLevel(10));
        assertEquals(1, LevelUtils.charmLevel(99));
        assertEquals(2, LevelUtils.charmLevel(100));
        assertEquals(0, LevelUtils.charmLevel(9));
        assertEquals(0, LevelUtils.charmLevel(500));
        // The favor range 0 to 50 includes 50; 51 falls outside and gives an empty string.
        assertEquals("t3.png", LevelUtils.favorTitleImage(50));
        assertEquals("", LevelUtils.favorTitleImage(51));
    }
}
