/*
 * Shows a paged list of income records with pull-to-refresh and load-more. requestIncomeList posts
 * GetIncomeOrPayList with the cursor in nextIndex; its success callback stores the next cursor and
 * hands the page to showRecords, which replaces or appends to the list. firstPage decides whether
 * a failure or empty result replaces the screen with the error or empty view or only finishes the
 * refresh or shows a toast. Tapping a record opens that user's profile when it names one.
 */
package com.oblevel.app.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.IncomeRecordData;

import app.base.HttpCallback;
import app.ui.base.BaseFragment;
import app.util.AppRouter;
import app.util.MiscUtils;
import app.base.core.http.HttpApi;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IncomeDetailFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(com.mahua.appname.R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    public ItemListAdapter listAdapter;
    /**
     * The list handed to the adapter with setNewData; onItemClick reads rows from it by position.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> itemList = new ArrayList<>();
    /**
     * True until the first non-empty response or error; an empty first response leaves it set.
     */
    public boolean firstPage = true;
    /**
     * Cursor sent as next_index; it starts at 0, and a 0 in a response ends load-more.
     */
    public int nextIndex = 0;

    public static IncomeDetailFragment newInstance() {
        IncomeDetailFragment fragment = new IncomeDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * b is true for load-more and false for a first load or refresh; it decides whether itemList
     * is cleared and which refresh-layout animation is finished.
     */
    public final void requestIncomeList(final boolean b) {
        // Common params are built from whichever activity is on top.
        Activity topActivity = ActivityUtils.getTopActivity();
        Map<String, String> params = MiscUtils.buildCommonParams(topActivity);
        params.put("type", "1");
        params.put("next_index", nextIndex + "");
        params.put("sig", MiscUtils.signParams(params, "GetIncomeOrPayList"));
        HttpApi.post("GetIncomeOrPayList")
                .params(params)
                .bindLifecycle(bindToLifecycle())
                .execute(new HttpCallback<IncomeRecordData>() {

                    @Override
                    public void onHttpSuccess(IncomeRecordData data) {
                        if (!b) {
                            itemList.clear();
                            mRefreshLayout.finishRefresh();
                        }
                        firstPage = false;
                        // A first load sends 0; if the response carries 20, the next load-more
                        // sends 20.
                        nextIndex = data.getNext_index();
                        showContent();
                        showRecords(data.getList(), b);
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        if (b) {
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                        // An error or a successful load clears firstPage. The first error shows
                        // the error view; later ones show a toast over the current content.
                        if (firstPage) {
                            showError();
                            firstPage = false;
                        } else {
                            ToastUtils.showShort(msg);
                            showContent();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // An empty first load shows the empty view; an empty load-more just marks the
                    // list as finished.
                    @Override
                    public void onHttpSuccessEmpty() {
                        if (b) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                        if (firstPage) {
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * 展示收益记录
     */
    public final void showRecords(List<IncomeRecordData.IncomeRecordBean> recordBeanList, boolean isLoadMore) {
        // On a refresh, an empty page still resets the adapter to the already cleared itemList
        // before showing the empty view.
        if (!isLoadMore) {
            if (ObjectUtils.isEmpty(recordBeanList)) {
                listAdapter.setNewData(itemList);
                showEmpty();
                return;
            }
            itemList.addAll(recordBeanList);
            listAdapter.setNewData(itemList);
        } else {
            if (ObjectUtils.isEmpty(recordBeanList)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            // Appends through the adapter; onItemClick still reads from itemList, the list last
            // passed to setNewData.
            listAdapter.addData(recordBeanList);
        }
        // A cursor of 0 after any page ends load-more, even when that page had rows.
        if (nextIndex == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (itemList.get(position) instanceof IncomeRecordData.IncomeRecordBean) {
            IncomeRecordData.IncomeRecordBean item = (IncomeRecordData.IncomeRecordBean) itemList.get(position);
            // An empty or "0" to_uid means there is no user to open.
            if (ObjectUtils.isNotEmpty(item.getTo_uid()) && !item.getTo_uid().equals("0")) {
                AppRouter.openPersonCenter(getContext(), item.getTo_uid());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.mahua.appname.R.layout.view_list;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new ItemListAdapter();
        mRecyclerView.setAdapter(listAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets the cursor so the request starts from the first page and replaces
                // the list.
                nextIndex = 0;
                requestIncomeList(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestIncomeList(true);
            }
        });
        listAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRetry() {
        // Retry, like the first load, shows the loading view and sends a non-load-more request
        // with the current nextIndex.
        showLoading();
        requestIncomeList(false);
    }

    @Override
    public void initData() {
        showLoading();
        requestIncomeList(false);
    }
}
