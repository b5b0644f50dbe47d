/*
 * Shows a paged list of records from the "GetUserInvitePayList" endpoint, where pull-to-refresh
 * reloads from the start and load-more appends the next page. initView wires the refresh layout
 * and recycler view, then starts the first load. loadRecords sends the current nextIndex cursor in
 * a signed request. On success it stores the server's next cursor, merges the rows into the shared
 * records list and finishes whichever refresh gesture was running. A returned cursor of zero marks
 * the last page.
 */
package com.garlenor.love.project.module.mine;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.model.data.BindPayRecordData;
import com.garlenor.love.project.module.ItemListAdapter;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.util.MiscUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BindBeforeChargeActivity extends BaseActivity {

    /**
     * The one list instance given to the adapter: a reload clears it before adding, and a
     * load-more appends to it.
     */
    public List<MultiItemEntity> records = new ArrayList<>();

    /**
     * Paging cursor sent as next_index. It is reset to 0 before a reload and replaced by the
     * server's value after each successful response.
     */
    public int nextIndex;

    public ItemListAdapter adapter;

    @Override
    public void initView() {
        setCenterTitle("绑定前充值");

        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).setOnRefreshListener(refreshLayout -> loadRecords (false));
        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).setOnLoadMoreListener(refreshLayout -> loadRecords (true));


        adapter = new ItemListAdapter ();
        // Inflated without a parent; the adapter shows it while it has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);


        RecyclerView recyclerview = (RecyclerView) findViewById(com.mahua.appname.R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        // Binds the same list that loadRecords later mutates and re-sets.
        adapter.setNewData(records);

        // The loading state shows until the first response calls showContent, showRetry or
        // showEmpty.
        showLoading();
        loadRecords (false);
    }

    // isRefresh is true when loading the next page, false when reloading from the start
    public final void loadRecords (boolean isRefresh) {
        // A reload starts from cursor 0, while a load-more reuses the cursor left by the previous
        // response.
        if (!isRefresh) {
            nextIndex = 0;
        }

        Map<String, String> param = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        param.put("next_index", String.valueOf(nextIndex));
        // The signature is computed over the map as it stands, so it must be added after
        // next_index and every other parameter.
        param.put("sig", MiscUtils.signParams(param, "GetUserInvitePayList"));

        HttpRequest httpRequest = HttpApi.post ("GetUserInvitePayList");
        httpRequest.params(param);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.execute(new HttpCallback<BindPayRecordData>() {
                @Override
                public void onHttpSuccess(BindPayRecordData bindRecordData) {
                    showContent();

                    // Stored before the branches below so the no-more-data check reads the new
                    // value.
                    nextIndex = bindRecordData.getNext_index();

                    if (isRefresh) {
                        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).finishLoadMore();
                    } else {
                        // Clearing only on reload, and before addAll, makes the first page replace
                        // old rows instead of duplicating them.
                        records.clear();
                        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).finishRefresh();
                    }

                    // For example, if a response returns next_index 0, load-more is turned off
                    // until a pull-to-refresh succeeds.
                    if (nextIndex == 0) {
                        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).finishLoadMoreWithNoMoreData();
                    }

                    records.addAll(bindRecordData.getList());
                    adapter.setNewData(records);
                }

                @Override
                public void onHttpError(String code, String msg) {
                    // A failed load-more only stops the footer and keeps the rows already shown;
                    // only a failed reload switches to the retry state.
                    if (isRefresh) {
                        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).finishLoadMore();
                    } else {
                        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).finishRefresh();
                        showRetry();
                    }
                }

                @Override
                public void onHttpSuccessEmpty() {
                    // An empty load-more leaves the existing rows, while an empty reload shows the
                    // empty state.
                    if (isRefresh) {
                        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).finishLoadMore();
                    } else {
                        ((SmartRefreshLayout) findViewById(com.mahua.appname.R.id.mRefreshLayout)).finishRefresh();
                        showEmpty();
                    }
                }
            });
    }

    @Override
    public int getLayout () {
        return com.mahua.appname.R.layout.activity_bindbefore_charge;
    }
}
