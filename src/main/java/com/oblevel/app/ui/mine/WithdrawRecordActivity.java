/*
 * Pages through the withdrawal log in a fragment with pull-to-refresh and load-more.
 * requestRecords posts a signed GetWithdrawLogList call carrying a next_index cursor. On success
 * it stores the server's next cursor and passes the page to showRecords, which either replaces the
 * list or appends to it and updates the refresh footer. showLoading starts both the first load and
 * a retry.
 */
package com.oblevel.app.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseFragment;
import com.mahua.appname.R;
import app.base.HttpCallback;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.oblevel.app.ui.data.WithdrawRecordData;
import app.util.MiscUtils;
import com.garlenor.love.project.module.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WithdrawRecordActivity extends BaseFragment
{
    @BindView(R.id.refresh_layout) public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview) public RecyclerView mRecyclerView;
    public ItemListAdapter adapter;
    public List<MultiItemEntity> records = new ArrayList<>();
    /**
     * Cursor from the last successful response, sent back on the next load-more; a value of 0
     * switches the footer to no-more-data in showRecords.
     */
    public int nextIndex;

    public static WithdrawRecordActivity newInstance() {
        WithdrawRecordActivity activity = new WithdrawRecordActivity();
        Bundle args = new Bundle();
        activity.setArguments(args);
        return activity;
    }

    @Override
    public void initData() {
        showLoading();
        requestRecords(false);
    }

    @Override
    public void onRetry() {
        showLoading();
        requestRecords(false);
    }

    /**
     * loadMore false asks for the first page and replaces the list; true asks for the page after
     * nextIndex and appends it.
     */
    public final void requestRecords(final boolean loadMore)
    {
        Activity activity = ActivityUtils.getTopActivity();
        Map<String, String> map = MiscUtils.buildCommonParams(activity);
        // Example: after a response with next_index 20, a refresh still sends "0" while a
        // load-more sends "20".
        map.put("next_index", (loadMore?nextIndex:0)+"");
        // next_index is already in the map that signParams sees, and sig is put in only
        // afterwards, so it is not in that map.
        String sig = MiscUtils.signParams(map, "GetWithdrawLogList");
        map.put("sig", sig);

        HttpRequest request = HttpApi.post("GetWithdrawLogList");
        request.params(map);
        request.bindLifecycle(getLifecycleProvider());
        request.execute(new HttpCallback<WithdrawRecordData>() {
                    @Override
                    public void onHttpSuccess(WithdrawRecordData data) {
                        if (!loadMore) {
                            records.clear();
                            mRefreshLayout.finishRefresh();
                        }
                        // nextIndex must be updated before showRecords, which reads it to decide
                        // whether more pages remain.
                        nextIndex = data.getNext_index();
                        showRecords(data.getList(), loadMore);
                        showContent();
                    }

                    @Override
                    public void onHttpError(String code, String message) {
                        if (!loadMore) {
                            // A failed refresh keeps any records already shown; the error page
                            // appears only when there is nothing to show.
                            if (records.size() == 0) {
                                showError();
                            }

                            mRefreshLayout.finishRefresh();
                        } else {
                            ToastUtils.showShort(message);
                            // Passing false ends the load-more as failed instead of successful.
                            mRefreshLayout.finishLoadMore(false);
                            showContent();
                        }
                    }
                });
    }

    public final void showRecords(List<WithdrawRecordData.WithdrawsBean> list, boolean loadMore)
    {
        if (!loadMore) {
            // An empty first page shows the empty state and returns before the no-more-data check
            // below.
            if (ObjectUtils.isEmpty(list)) {
                showEmpty();
                return;
            }

            records.addAll(list);
            // setNewData hands the adapter the records list itself, so later addData calls on the
            // adapter also grow records.
            adapter.setNewData(records);
        } else {
            if (ObjectUtils.isEmpty(list)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(list);
        }

        if (nextIndex == 0) {//没有下一页
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        View emptyView = LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestRecords(false);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestRecords(true);
            }
        });
    }
}
