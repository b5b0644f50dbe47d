/*
 * Shows a paged list of spending records fetched from the GetIncomeOrPayList endpoint with type 2,
 * in a RecyclerView inside a pull-to-refresh and load-more layout. initView wires the refresh
 * layout and starts the first fetch. fetchRecords sends the signed request with the current page
 * cursor, and its callback updates the cursor and hands each page to renderRecords. The fields
 * records, nextIndex and firstLoad are shared across these calls: a refresh resets nextIndex to 0
 * and clears records, while load-more appends. Tapping a record opens that user's profile when the
 * record names one.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.ExpendRecordData;

import app.util.AppRouter;
import app.util.MiscUtils;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.base.HttpCallback;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpendDetailFragment extends BaseActivity implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    @BindView(com.mahua.appname.R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Typed as the adapter's MultiItemEntity, so onItemClick checks the concrete type before
     * casting.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> records = new ArrayList<>();

    public ItemListAdapter adapter;

    /**
     * Page cursor sent as next_index: 0 asks for the first page, and a reply of 0 means the last
     * page. For example, if the first page returns 20, the next load-more sends "20"; if that
     * reply carries 0, loading more is closed.
     */
    public int nextIndex = 0;

    /**
     * Stays true until the first response that succeeds or fails. It decides whether an error
     * shows the retry screen or a toast, and whether an empty reply shows the empty screen.
     */
    public boolean firstLoad = true;

    @Override
    public int getLayout() {
        return com.mahua.appname.R.layout.view_list;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (records.get(position) instanceof ExpendRecordData.ExpendRecordBean) {
            ExpendRecordData.ExpendRecordBean bean = (ExpendRecordData.ExpendRecordBean) records.get(position);
            // A missing or "0" target uid means there is no person to open, so tapping such a row
            // does nothing.
            if (ObjectUtils.isNotEmpty(bean.getTo_uid()) && !bean.getTo_uid().equals("0")) {
                AppRouter.openPersonCenter(this, bean.getTo_uid());
            }
        }
    }

    @Override
    public void initView() {
        setCenterTitle("支出记录");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rewinding the cursor before the request makes a refresh fetch the first page
                // again.
                nextIndex = 0;
                fetchRecords(false);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetchRecords(true);
            }
        });

        adapter.setOnItemClickListener(this);

        showLoading();
        fetchRecords(false);
    }

    @Override
    public void onRetry() {
        showLoading();
        fetchRecords(false);
    }

    public final void fetchRecords(final boolean loadMore) {
        Map<String, String> params = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        params.put("type", "2");
        params.put("next_index", nextIndex + "");
        // The signature covers the params already put, so type and next_index must be added before
        // this line, and nothing except sig after it.
        params.put("sig", MiscUtils.signParams(params, "GetIncomeOrPayList"));

        HttpRequest fetch = HttpApi.post("GetIncomeOrPayList");
        fetch.params(params);
        fetch.bindLifecycle(bindUntilDestroy());

        fetch.execute(new HttpCallback<ExpendRecordData>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onHttpSuccess(ExpendRecordData data) {
                // Only a refresh clears old rows and stops its spinner here; the load-more spinner
                // is stopped in renderRecords, which knows whether the page was empty.
                if (!loadMore) {
                    records.clear();
                    mRefreshLayout.finishRefresh();
                }
                // The cursor is updated before renderRecords because renderRecords reads nextIndex
                // to decide whether more pages exist.
                nextIndex = data.getNext_index();
                firstLoad = false;
                renderRecords(data.getList(), loadMore);
                showContent();
            }

            @Override
            public void onHttpError(String errorCode, String msg) {
                if (loadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                // Only the first failure shows the retry screen. firstLoad then becomes false, so
                // later failures, including one after onRetry, show a toast and keep the current
                // list.
                if (firstLoad) {
                    showRetry();
                    firstLoad = false;
                } else {
                    ToastUtils.showShort(msg);
                    showContent();
                }
            }

            @Override
            public void onHttpSuccessEmpty() {
                if (loadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                // An empty reply leaves firstLoad unchanged; once a page has succeeded, an empty
                // reply only stops the spinner and keeps the list.
                if (firstLoad) {
                    showEmpty();
                }
            }
        });
    }

    /**
     * On refresh, an empty page shows the empty screen and returns before the nextIndex check; on
     * load-more, an empty page closes loading with no more data. In every other case, a nextIndex
     * of 0 also closes further loading.
     */
    public final void renderRecords(List<ExpendRecordData.ExpendRecordBean> data, boolean loadMore) {
        if (!loadMore) {
            if (ObjectUtils.isEmpty(data)) {
                showEmpty();
                return;
            }
            // records was cleared in onHttpSuccess, so this page becomes the whole list handed to
            // the adapter.
            records.addAll(data);
            adapter.setNewData(records);
        } else {
            if (ObjectUtils.isEmpty(data)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        }
        if (nextIndex == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
