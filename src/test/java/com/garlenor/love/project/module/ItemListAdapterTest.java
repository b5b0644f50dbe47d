/*
 * Checks, under Robolectric, that ItemListAdapter draws rows of several data types in one list,
 * each with its own layout and binding. The show helper lays the given rows out in a RecyclerView
 * placed in a running activity. The view and text helpers then read a view of one laid-out row by
 * its adapter position and view id. Each test builds its data objects, calls show once and reads
 * the rows back.
 */
package com.garlenor.love.project.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlenor.love.project.model.data.LikeMineData;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.FriendData;
import com.oblevel.app.ui.data.MineLikeData;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.SearchData;
import com.oblevel.app.ui.data.WithdrawRecordData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ItemListAdapterTest {

    /** The rows laid out in a list on screen. */
    private static RecyclerView show(MultiItemEntity... rows) {
        // setup() drives the activity to the resumed state, so the list set as its content can be
        // measured and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ItemListAdapter adapter = new ItemListAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list that cannot grow
        // or shrink.
        adapter.setNewData(new ArrayList<>(Arrays.asList(rows)));
        // Draining the main looper runs the posted layout pass; without it no view holders exist
        // yet and view() would fail on a null holder.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View view(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this only reaches rows that fit on screen after show().
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    @Test
    public void bindsEachRowWithTheLayoutAndBinderOfItsType() {
        SearchData.SearchListBean user = new SearchData.SearchListBean();
        user.name = "Lily";
        user.uid = "1001";
        WithdrawRecordData.WithdrawsBean withdrawal = new WithdrawRecordData.WithdrawsBean();
        withdrawal.rmb_value = "12";
        withdrawal.status = 2;
        PaySysData.SysDiamondGoldData exchange = new PaySysData.SysDiamondGoldData();
        exchange.need_value = 100;
        exchange.exc_value = 50;

        // Rows take positions 0, 1 and 2 in argument order, each of a different type.
        RecyclerView list = show(user, withdrawal, exchange);

        assertEquals("Lily", text(list, 0, R.id.tv_nick));
        assertEquals("ID：1001", text(list, 0, R.id.tv_user_id));
        assertEquals("12元", text(list, 1, R.id.tv_total_price));
        assertEquals("已驳回", text(list, 1, R.id.tv_state));
        // The exchange row shows a tenth of each field: need_value 100 reads as 10 with its unit,
        // and exc_value 50 reads as 5.
        assertEquals("10钻石", text(list, 2, io.rong.callkit.R.id.tv_diamond_num));
        assertEquals("5", text(list, 2, R.id.tv_price));
    }

    @Test
    public void friendRowShowsTheVerifiedBadgeOnlyForAVerifiedUser() {
        FriendData.FriendListData verified = new FriendData.FriendListData();
        verified.humanStatus = 1;
        verified.favors = "100";
        FriendData.FriendListData unverified = new FriendData.FriendListData();
        // humanStatus keeps its default value here; favors is set on both rows, so the status is
        // the only difference between them.
        unverified.favors = "100";

        RecyclerView list = show(verified, unverified);

        assertEquals(View.VISIBLE, view(list, 0, R.id.iv_real).getVisibility());
        assertEquals(View.GONE, view(list, 1, R.id.iv_real).getVisibility());
    }

    @Test
    public void likeRowsShowTheTimeOfDayOfTheirTimeInSeconds() {
        LikeMineData likedMe = new LikeMineData();
        likedMe.time = 1700000000L;
        MineLikeData iLiked = new MineLikeData();
        iLiked.time = 1700000000L;

        RecyclerView list = show(likedMe, iLiked);

        // time holds seconds: 1700000000 s becomes 1700000000000 ms, formatted in the default time
        // zone, so the expected text follows the machine's zone.
        String expected = new SimpleDateFormat("HH:mm").format(new Date(1700000000000L));
        assertEquals(expected, text(list, 0, R.id.tv_time));
        assertEquals(expected, text(list, 1, R.id.tv_time));
    }
}
