/*
 * Lists entries from the "GetFansList" endpoint, loaded lazily when the fragment first loads and
 * again when retry is pressed. Swipe refresh is disabled, and nothing here changes page, so every
 * request asks for page 1. Results are appended to records and then re-set into the adapter.
 * Tapping a LikeMineData row opens that user's person center by uid.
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
import com.garlenor.love.project.model.data.LikeMineData;
import com.garlenor.love.project.module.ItemListAdapter;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseFragment;
import app.base.HttpCallback;
import app.util.AppRouter;
import app.util.MiscUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LikeMineFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by LikeMineFragment_ViewBinding before initView uses it.
     */
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    public List<com.chad.library.adapter.base.entity.MultiItemEntity> records = new ArrayList<> ();
    public ItemListAdapter adapter;

    /**
     * Sent as the "page" parameter. It starts at 1, and this class never changes it.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    /**
     * Attaches an empty arguments bundle, so the fragment needs no arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new LikeMineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Turns off the pull gesture, so the layout only wraps the list.
        mRefreshLayout.setEnabled(false);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);

        // Sends row taps to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onLazyLoad () {
        showLoading();

        loadFansList();
    }

    @Override
    public void onRetry () {
        loadFansList();
    }

    public final void loadFansList () {
        Map<String, String> param = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        param.put("page", page + "");
        // Signed last, so the signature covers page and the common parameters.
        param.put("sig", MiscUtils.signParams(param, "GetFansList"));

        HttpRequest httpRequest = HttpApi.post("GetFansList");
        httpRequest.params(param);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.execute(new HttpCallback<List<LikeMineData>> () {
                    @Override
                    public void onHttpSuccess(List<LikeMineData> result) {
                        showContent();

                        // Appends without clearing, so each success adds its rows after those
                        // already held.
                        records.addAll(result);

                        adapter.setNewData(records);
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        showRetry();
                    }

                    @Override
                    public void onHttpSuccessEmpty() {
                        // An empty response switches to the empty view and leaves records
                        // unchanged.
                        showEmpty();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds generic MultiItemEntity rows, so taps on rows of any other type are
        // ignored.
        if (adapter.getData().get(position) instanceof LikeMineData) {
            LikeMineData item = (LikeMineData) adapter.getData().get(position);

            AppRouter.openPersonCenter(getContext(), item.getUid());
        }
    }
}
