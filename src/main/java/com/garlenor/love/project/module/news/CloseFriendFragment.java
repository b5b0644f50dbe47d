/*
 * Shows the friend list in a pull-to-refresh RecyclerView fed by a paged GetFriendList POST.
 * initData, onReload and pull-to-refresh call loadFriendList(false) to restart from page 1, while
 * load-more calls loadFriendList(true) with the stored page. The success callback resets or
 * advances page and passes the rows to renderFriendList, which either rebuilds friendList or
 * appends to the adapter. friendList is the list the adapter last got through setNewData, and
 * onItemClick indexes into it.
 */
package com.garlenor.love.project.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.FriendData;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseFragment;
import app.util.AppRouter;
import app.util.MiscUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloseFriendFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initView, so initView must run before any response is rendered.
     */
    public ItemListAdapter adapter;
    /**
     * Number of the next page to ask for; it is 2 after a successful first load.
     */
    public int page = 1;
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> friendList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_close_friend;
    }

    public static Fragment newInstance() {
        CloseFriendFragment fragment = new CloseFriendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        showLoading();

        loadFriendList(false);
    }

    // refresh == true loads the next page, false reloads the first page
    public final void loadFriendList(boolean refresh){
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        params.put("page", refresh?""+page : "1");
        // The signature is computed over the params already present, so page must be put in before
        // it.
        params.put("sig", MiscUtils.signParams(params, "GetFriendList"));
        HttpRequest postRequest = HttpApi.post("GetFriendList");
        postRequest.params(params);
        postRequest.tag(getRequestTag());
        postRequest.execute(new HttpCallback<FriendData>() {
                    @Override
                    public void onHttpSuccess(FriendData data) {
                        if (!refresh){
                            friendList.clear();
                            mRefreshLayout.finishRefresh();
                            page = 1;
                        }
                        // First load: page is reset to 1 and then bumped to 2. A later load-more
                        // sends 2 and leaves 3. A failed load-more leaves page unchanged, so the
                        // same page is asked for again.
                        page++;
                        renderFriendList(data.getList(), refresh);
                        showContent();
                    }

                    @Override
                    public void onHttpError(String code, String message) {
                        if (!refresh) {
                            // The error screen replaces the list only when nothing is shown yet;
                            // otherwise the old rows stay and only the refresh spinner stops.
                            if (friendList.size() == 0) {
                                showError();
                            }
                            mRefreshLayout.finishRefresh();
                        } else {
                            ToastUtils.showShort(message);
                            // false reports the load-more as failed to the refresh layout.
                            mRefreshLayout.finishLoadMore(false);
                            showContent();
                        }
                    }
                });
    }

    public final void renderFriendList(List<FriendData.FriendListData> list, boolean refresh){
        if (!refresh) {
            //区分数据是否为空
            if (!ObjectUtils.isEmpty(list)) {
                // The rows go into friendList, whose elements must be MultiItemEntity, and that
                // list is then handed to the adapter.
                friendList.addAll(list);
                //有数据
                adapter.setNewData(friendList);
            } else {
                //无数据
                showEmpty();
            }
        } else {
            if (ObjectUtils.isEmpty(list)){
                //无数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            // Appended even when empty; an empty page also puts the footer into its no-more-data
            // state.
            adapter.addData(list);
        }
    }

    @Override
    public void onReload() {
        showLoading();

        loadFriendList(false);
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //创建空View
        adapter = new ItemListAdapter();
        // The adapter shows this view while its data is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            loadFriendList(false);
        });
        mRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            loadFriendList(true);
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes friendList directly, so this relies on the adapter showing the same
        // rows in the same order; each row is cast to FriendListData.
        FriendData.FriendListData item = (FriendData.FriendListData) friendList.get(position);
        if (item != null) {
            AppRouter.openPersonCenter(getContext(), item.getUid() + "");
        }
    }
}
