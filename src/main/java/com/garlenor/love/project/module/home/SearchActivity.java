/*
 * User search screen. Typing a query and pressing Enter or the cancel view sends a signed
 * "SearchUserData" request that replaces the result list, and later pages come through pull-up
 * load-more. search and loadMore share searchData and lastIndex: search stores the query, both
 * send lastIndex as the page cursor, then both store the server's next index, where 0 means no
 * further pages. Tapping a result opens that user's profile, and its chat view opens a
 * conversation; both look the item up in searchList by position.
 */
package com.garlenor.love.project.module.home;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.SearchData;

import app.ui.base.BaseActivity;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.ProgressObserver;
import app.util.AppRouter;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(com.mahua.appname.R.id.edit_content)
    public EditText mEtContent;
    @BindView(com.mahua.appname.R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(com.mahua.appname.R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Backing list for the first page, handed to the adapter by setNewData; the click handlers
     * index into it by adapter position.
     */
    public List<MultiItemEntity> searchList = new ArrayList<>();
    public ItemListAdapter adapter;
    /**
     * Query of the last search. loadMore resends it, so later pages belong to the same query even
     * if the text box has changed since.
     */
    public String searchData;
    /**
     * Paging cursor sent as last_index. It is reset to 0 before each new search and replaced by
     * the server's next_index after each response.
     */
    public int lastIndex;

    @Override
    public int getLayout() {
        return com.mahua.appname.R.layout.activity_search;
    }

    @Override
    public void initView() {
        if (ivBack != null)
            BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        // Only the Enter key-down is consumed; other keys and events return false and reach the
        // EditText as usual.
        mEtContent.setOnKeyListener((view, keyCode, event) -> {
            //修改回车键功能
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //先隐藏键盘
                if (ObjectUtils.isEmpty(getSearchText())) {
                    ToastUtils.showShort("搜索内容不能为空");
                    return true;
                }
                ((InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Resetting the cursor makes the new query start from the first page instead of
                // continuing the previous query's paging.
                lastIndex = 0;
                //发起请求
                search(mEtContent.getText().toString().trim());
                return true;
            }
            return false;

        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter();
        View emptyView = LayoutInflater.from(this). inflate(io.rong.imkit.R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        // Hidden until the first search succeeds, so the empty view does not appear before
        // anything has been searched.
        mRecyclerView.setVisibility(View.GONE);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        // Pull-down refresh is disabled; paging only moves forward through load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

    }

    /**
     * Trimmed, so input made only of spaces counts as empty in the checks that use it.
     */
    public final String getSearchText() {
        return mEtContent.getText().toString().trim();
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        activityConfig.setFitsSystemWindows(false);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_back})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.tv_cancel: {
                // The cancel view runs the same sequence as Enter: validate the text, hide the
                // keyboard, reset the cursor and search.
                if (ObjectUtils.isEmpty(getSearchText())) {
                    ToastUtils.showShort("搜索内容不能为空");
                    return;
                }
                ((InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                lastIndex = 0;
                search(mEtContent.getText().toString().trim());
            }
            break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the item by position in searchList and casts it to SearchListBean, so every
        // item in the list must be of that type; the uid is turned into a string by concatenation.
        AppRouter.openPersonCenter(this, ((SearchData.SearchListBean) searchList.get(position)).getUid() + "");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case com.mahua.appname.R.id.iv_chat: {
                // Opens a conversation keyed by the tapped user's uid.
                RongIMUtils.openConversation(this, ((SearchData.SearchListBean) searchList.get(position)).getUid() + "", "");
            }
            break;
        }
    }


    public final void loadMore() {
        // Builds params in the same order as search: common params, the cursor and the query, then
        // a signature over the map under "SearchUserData". sig must be added last so that it
        // covers the other keys.
        Map params = MiscUtils.buildCommonParams(this);
        params.put("last_index", lastIndex + "");
        params.put("search_data", searchData);
        params.put("sig", MiscUtils.signParams(params, "SearchUserData"));
        HttpApi.post("SearchUserData")
                .params(params)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new ProgressObserver<SearchData>(this) {
                    @Override
                    public void onHttpSuccess(SearchData data) {
                        // An empty page ends loading with the no-more-data state; otherwise the
                        // page is appended to the adapter.
                        if (ObjectUtils.isEmpty(data.getList())) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                            adapter.addData(data.getList());
                        }
                        // Example: next_index 20 makes the next pull send last_index 20, while
                        // next_index 0 ends paging even if this page had items.
                        lastIndex = data.getNext_index();
                        // a next index of 0 marks the last page
                        if (lastIndex == 0)
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        // A failure only closes the loading indicator and keeps lastIndex, so the
                        // next pull asks for the same page again.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    public final void search(String etContent) {
        // Stores the query before the request is sent, so that loadMore can reuse it.
        searchData = etContent;
        Map params = MiscUtils.buildCommonParams(this);
        params.put("last_index", lastIndex + "");
        params.put("search_data", etContent);
        params.put("sig", MiscUtils.signParams(params, "SearchUserData"));
        HttpApi.post("SearchUserData")
                .params(params)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new ProgressObserver<SearchData>(this) {
                    @Override
                    public void onHttpSuccess(SearchData data) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // A null list clears the earlier results, so the adapter shows its empty
                        // view.
                        if (data.getList() != null) {
                            searchList.clear();
                            searchList.addAll(data.getList());
                        } else {
                            searchList.clear();
                        }
                        lastIndex = data.getNext_index();
                        adapter.setNewData(searchList);
                        // Clears any no-more-data state left by the previous query so load-more
                        // works again, unless the check below finds this was the last page.
                        mRefreshLayout.setNoMoreData(false);
                        if (lastIndex == 0)
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        // On failure the previous results stay in place and only the server's
                        // message is shown.
                        ToastUtils.showShort(errorMessage);
                    }
                });
    }
}
