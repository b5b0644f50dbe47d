/*
 * Shows one feed list for a single pager position, taken from the position argument. That position
 * picks the API name used by every list request. loadData posts a signed request with a paging
 * cursor. Its callback clears the list on refresh, stores the next cursor and passes the page to
 * renderList, which sets the refresh layout's finish and no-more-data states. Item taps open the
 * poster's profile. Child taps open a chat, send a greeting through sendChatGreeting, or flip a
 * like through toggleLike; both update the item and redraw its row on success.
 */
package com.oblevel.app.ui.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.DynamicData;
import com.oblevel.app.ui.mine.HeartBeatActivity;

import app.ui.base.BaseFragment;
import app.base.HttpCallback;
import app.ui.callback.DismissListener;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.RechargeDialogFragment;
import app.user.prefs.UserPrefs;
import app.util.AppConstants;
import app.util.AppRouter;
import app.util.MiscUtils;
import app.util.RongIMUtils;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    private ItemListAdapter adapter;

    /**
     * Defaults to 1, the hot list, when there are no arguments or no position key.
     */
    private int position = 1;

    /**
     * Cursor from the last successful list response. It is sent as last_index only when loading
     * more, and 0 means the server has no further page.
     */
    private int nextIndex;
    /**
     * Holds the rows loaded by a refresh. Item clicks look up rows here by adapter position.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    private String apiName = "";


    /**
     * Stores the position in the arguments bundle so that initView can read it back, even after
     * the fragment is recreated.
     */
    public static Fragment newInstance(int position) { // 传递子类要用的参数
        Fragment newFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", 1);
        }
        // Any position other than 0, 1 or 2 leaves apiName unset.
        switch (position) {
            case 0:
                apiName = "GetUserFollowMoments";
                break;
            case 1:
                apiName = "GetHotsMoments";
                break;
            case 2:
                apiName = "GetNewestMoments";
                break;
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        // Inflated without a parent, so the root element's layout params are not applied. The
        // adapter shows this view when its list is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        // 注册条目点击与子控件点击监听
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        // initData runs before the first load, and onReload repeats the same pair.
        initData();
        // 首次加载
        loadData(false);
    }

    @Override
    public void onReload() {
        initData();

        loadData(false);
    }


    private void loadData(boolean isLoadMore) {
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        // A refresh always starts from 0. A load-more resumes from nextIndex, for example 40 if
        // the last response returned 40.
        params.put("last_index", (isLoadMore ? nextIndex : 0) + "");
        // The signature is computed from the map as built so far, so it must be added after every
        // other parameter. Any parameter added later would not be part of its input.
        params.put("sig", MiscUtils.signParams(params, apiName));
        HttpRequest request = HttpApi.post(apiName);
        request.setParams(params);
        request.setTag(getRequestTag());
        request.enqueue(new HttpCallback<DynamicData>() {
            @Override
            public void onHttpSuccess(DynamicData o) {
                // Rows are cleared only here, after a success, so a failed refresh keeps the rows
                // already on screen.
                if (!isLoadMore) {
                    items.clear();
                    mRefreshLayout.finishRefresh();// 完成刷新
                }
                // Stored before renderList runs, because renderList reads nextIndex to decide
                // whether loading more is still allowed.
                nextIndex = o.getNextIndex();
                renderList(o.getList(), isLoadMore);
                hideLoading();
            }


            @Override
            public void onHttpError(String errCode, String errMsg) {
                if (!isLoadMore) {
                    // The error state replaces the list only when no rows have been loaded.
                    // Otherwise the old rows stay and only the refresh indicator stops.
                    if (items.size() == 0) {
                        showErrorState();
                    }
                    mRefreshLayout.finishRefresh();// 完成刷新
                } else {
                    ToastUtils.showShort(errMsg);
                    // false marks the load-more attempt as failed, so the user can pull the footer
                    // again.
                    mRefreshLayout.finishLoadMore(false);
                    hideLoading();
                }
            }
        });
    }

    /**
     * @param listBeanList 列表数据对象
     * @param isLoadMore   是否是加载更多
     */
    private void renderList(List<DynamicData.DynamicListBean> listBeanList, boolean isLoadMore) {
        // 刷新列表
        if (!isLoadMore) {
            // 下拉刷新 或 首次加载
            if (ObjectUtils.isEmpty(listBeanList)) {
                // An empty refresh returns here, so the nextIndex check at the end does not run in
                // this case.
                adapter.notifyDataSetChanged();
                showEmptyState();
                return;
            } else {
                items.addAll(listBeanList);
                // On a refresh items was emptied first, so it ends up holding only this page.
                adapter.setNewData(items);
            }
        } else {
            // 上拉加载
            if (ObjectUtils.isEmpty(listBeanList)) {
                // An empty page ends paging even when nextIndex is nonzero.
                mRefreshLayout.finishLoadMoreWithNoMoreData();// 将不会再次触发加载更多事件
            } else {
                mRefreshLayout.finishLoadMore();// 完成加载
            }
            // This also runs for empty pages.
            adapter.addData(listBeanList);
        }

        // Applies after both refresh and load-more. A response with next index 0 stops further
        // load-more events, while 20 leaves paging open.
        if (nextIndex == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();// 将不会再次触发加载更多事件
        }
    }

    /**
     * 发起聊天
     */
    private void sendChatGreeting(String toUid, int dyPosition, DynamicData.DynamicListBean item) {
        // Uses the same signing order as loadData: toUid is added before sig.
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        params.put("toUid", toUid);
        params.put("sig", MiscUtils.signParams(params, "SayChatToUser"));
        HttpRequest request = HttpApi.post("SayChatToUser");
        request.setParams(params);
        request.setTag(getRequestTag());
        request.enqueue(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> data) {
                if (data.isResultSuccess()) {
                    // chatStatus 1 makes the next tap on the chat icon open the conversation
                    // directly instead of greeting again.
                    item.setChatStatus(1); // 相当于改变item数据
                    adapter.notifyItemChanged(dyPosition);
                    RongIMUtils.openConversation(getContext(), toUid, "");
                } else {
                    // Each failure code has its own response. 4013 opens a recharge dialog, and
                    // 4068 and 4069 show a dialog whose listener starts HeartBeatActivity. 4074 is
                    // handled like a success, and any other code shows the server message.
                    if (data.getCode() == 4013) {
                        new RechargeDialogFragment(true).show(getChildFragmentManager(), "");
                    } else {
                        if (data.getCode() == 4068) {
                            DialogUtils.showConfirmDialog(getContext(), "温馨提示", "文字招呼尚未设置", "取消", "去设置", new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ActivityUtils.startActivity(HeartBeatActivity.class);
                                }
                            });
                        } else if (data.getCode() == 4069) {
                            DialogUtils.showConfirmDialog(getContext(), "温馨提示", "语音招呼尚未设置", "取消", "去设置", new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ActivityUtils.startActivity(HeartBeatActivity.class);
                                }
                            });
                        } else if (data.getCode() == 4074) {
                            try {
                                item.setChatStatus(1); // 相当于改变item数据
                                adapter.notifyItemChanged(dyPosition);
                                RongIMUtils.openConversation(getContext(), toUid, "");
                            } catch (Exception e) {
                                ToastUtils.showShort(data.getMsg());
                            }
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onHttpSuccess(Object o) {

            }

            // A transport failure only shows a toast, and the item keeps its chat status.
            @Override
            public void onHttpError(String errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }

    /**
     * @param isLike 是否赞/点赞/取消
     */
    private void toggleLike(boolean isLike, String mid, DynamicData.DynamicListBean item, int dyPosition) {
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        params.put("moments_id", mid);
        // One ternary picks both the signing name and the endpoint, so the two always match.
        params.put("sig", MiscUtils.signParams(params, isLike ? "LikeMoments" : "UnLikeMoments"));
        HttpRequest request = HttpApi.post(isLike ? "LikeMoments" : "UnLikeMoments");
        request.setParams(params);
        request.setTag(getRequestTag());
        request.enqueue(new HttpCallback<Object>() {

            @Override
            public void onHttpSuccess(Object data) {
                // Updates the local item without refetching. Liking a row with 5 likes makes it 6;
                // unliking it makes it 4.
                item.setIsLike(isLike ? 1 : 0);
                item.setLikes(isLike ? item.getLikes() + 1 : item.getLikes() - 1);
                adapter.setData(dyPosition, item);
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int dyPosition) {
        // Only rows of type DynamicListBean react; other entities in the list are ignored.
        if (items.get(dyPosition) instanceof DynamicData.DynamicListBean) {
            DynamicData.DynamicListBean item = (DynamicData.DynamicListBean) items.get(dyPosition);
            AppRouter.openPersonCenter(getContext(), item.getUid());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int dyPosition) {
        if (items.get(dyPosition) instanceof DynamicData.DynamicListBean) {
            DynamicData.DynamicListBean item = (DynamicData.DynamicListBean) items.get(dyPosition);
            if (view.getId() == R.id.iv_head) {
                AppRouter.openPersonCenter(getContext(), item.getUid());
            } else if (view.getId() == R.id.iv_conversation) {
                //去聊天
                if (item.getChatStatus() == 1) {
                    RongIMUtils.openConversation(getContext(), item.getUid(), item.getName());
                } else {
                    // Same three checks, in the same order, as publishing in DiscoveryFragment.
                    // Once they pass, or at any other level, the greeting is sent.
                    if (AppConstants.level == 2) {
                        if (!UserPrefs.getInstance().isAccountVerified()) {
                            DialogUtils.showRealNameDialog(getContext());
                            return;
                        }
                        if (UserPrefs.getInstance().getUserType() == 0) {
                            DialogUtils.showFaceVerifyDialog(getContext());
                            return;
                        }
                        if (UserPrefs.getInstance().getUserType() == 2) {
                            ToastUtils.showShort("真人认证审核中，通过后可搭讪");
                            return;
                        }
                    }
                    // 打招呼
                    sendChatGreeting(item.getUid(), dyPosition, item);
                }
            } else if (view.getId() == R.id.iv_dianzan || view.getId() == R.id.tv_dianzan) {
                // Reads the current state and requests the opposite. An isLike of 0 sends
                // LikeMoments, and any other value sends UnLikeMoments.
                boolean isLike = (item.getIsLike() == 0);
                toggleLike(isLike, item.getM_id(), item, dyPosition);
            }
        }
    }

}
