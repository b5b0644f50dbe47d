/*
 * Shows the list of users this account follows in a non-refreshable RecyclerView. loadList
 * requests the current `page` from the "GetFollowedList" endpoint, signing the parameters first,
 * and switches the base fragment between loading, content, empty and error states. A tap on a row
 * opens that user's profile.
 */
package com.garlenor.love.project.module.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.MineLikeData;

import app.base.HttpCallback;
import app.ui.base.BaseFragment;
import app.util.AppRouter;
import app.util.MiscUtils;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *我喜欢的
 */
public class MineLikeFragment extends BaseFragment  implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * Sent as the "page" parameter; a value of 1 makes a response replace the list instead of
     * adding to it.
     */
    public int page = 1;
    public ItemListAdapter adapter;
    /**
     * Shared with the adapter through setNewData, so this list is the one the adapter reads.
     * Responses of MineLikeData are added to it.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();

    public static Fragment newInstance() {
        MineLikeFragment fragment = new MineLikeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The type check skips any row that is not a MineLikeData, so other item types do nothing
        // on click.
        if (adapter.getData().get(position) instanceof MineLikeData) {
            MineLikeData data = (MineLikeData) adapter.getData().get(position);
            AppRouter.openPersonCenter(getContext(),data.getUid());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    public void initView() {
        // Pull-to-refresh is disabled, so loads come only from the base fragment's onRefresh and
        // onRetry.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRetry() {
        // A retry shows the loading state first, whereas onRefresh loads without it.
        showLoading();
        loadList();
    }

    @Override
    public void onRefresh() {
        loadList();
    }

    public final void loadList() {
        Map params = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        params.put("page", page + "");
        // The signature is computed over the common parameters plus "page", then added as "sig".
        params.put("sig", MiscUtils.signParams(params, "GetFollowedList"));
        HttpRequest request = HttpApi.post("GetFollowedList");
        request.params(params);
        // Bound to the fragment's lifecycle, so a reply that arrives after the view is gone does
        // not reach these callbacks.
        request.bindLifecycle(bindToLifecycle());
        request.execute(new HttpCallback<List<MineLikeData>>() {
            @Override
            public void onHttpSuccess(List<MineLikeData> response) {
                showContent();
                // A first-page response replaces the existing items, later pages are added to them,
                // and the adapter receives that same list.
                if (page == 1) {
                    items.clear();
                }
                items.addAll(response);
                adapter.setNewData(items);
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                showError();
            }

            @Override
            public void onHttpSuccessEmpty() {
                showEmpty();
            }
        });
    }
}
