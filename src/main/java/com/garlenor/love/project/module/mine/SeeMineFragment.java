/*
 * Lists the users who visited the current user, fetched from "GetBeVisitedList" with common
 * parameters plus a signature. A successful response fills the list and hides the membership
 * prompt. Error code "4049" keeps the content state and shows that prompt instead, with a count
 * read from preferences. Other errors show the error state, and an empty success shows the empty
 * state. Nothing in initView starts a load; loadBeVisitedList runs only from onRetry and
 * onRefresh.
 */
package com.garlenor.love.project.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.garlenor.love.project.module.ItemListAdapter;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.SeeMineData;

import app.ui.base.BaseFragment;
import app.config.UrlConfig;
import app.base.HttpCallback;
import app.util.AppRouter;
import app.util.MiscUtils;
import app.util.UserPrefs;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的访客
 */
public class SeeMineFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout mConstraintLayout;
    @BindView(R.id.tv_num1)
    public TextView tvNum1;
    @BindView(R.id.tv_num2)
    public TextView tvNum2;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    public List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
    public ItemListAdapter adapter;

    /**
     * Despite its name, this holds the string stored under UserPrefs.beVisitedAddCnt, which the
     * membership prompt shows as a count.
     */
    public String userId;
    /**
     * The arguments Bundle is empty; it is attached so the fragment has an arguments object.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new SeeMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The entry is read from the adapter's own data, and only SeeMineData entries open a
        // profile, using their uid.
        if (adapter.getData().get(position) instanceof SeeMineData){
            SeeMineData data = (SeeMineData) adapter.getData().get(position);
            AppRouter.openPersonCenter(getContext(),data.getUid());
        }
    }

    @Override
    public void initView() {
        // The swipe gesture is switched off for this list.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The count is read once per view; if the preference changes later, the prompt shows the
        // old value until initView runs again.
        userId = SPStaticUtils.getString(UserPrefs.beVisitedAddCnt);
    }

    @Override
    public void onRetry() {
        // A retry shows the loading state first; a refresh calls the same load without doing so.
        showLoading();
        loadBeVisitedList();
    }

    @Override
    public void onRefresh() {
        loadBeVisitedList();
    }

    @OnClick({R.id.btn_see})
    public void onClickViewed(View view) {
        if (view.getId() == R.id.btn_see) {
            H5WebActivity.open(UrlConfig.vipPageUrl);
        }
    }

    public final void loadBeVisitedList() {
        Map<String, String> params = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        // The signature is computed before "sig" is put into the map, so the sig entry itself is
        // not part of what is signed.
        String sig = MiscUtils.signParams(params, "GetBeVisitedList");
        params.put("sig", sig);
        HttpRequest request = HttpApi.post("GetBeVisitedList");
        request.addParams(params);
        request.bindLifecycle(bindToLifecycle());
        request.execute(new HttpCallback<List<SeeMineData>>() {
            @Override
            public void onHttpSuccess(List<SeeMineData> data) {
                // addAll needs data to be non-null.
                showContent();
                // This hides the membership prompt that an earlier "4049" response may have shown.
                mConstraintLayout.setVisibility(View.GONE);
                items.clear();
                items.addAll(data);
                adapter.setNewData(items);
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                // errCode must be non-null for equals; with "4049" the list keeps whatever it held
                // before and the membership prompt is shown.
                if (errCode.equals("4049")) {
                    showContent();
                    mConstraintLayout.setVisibility(View.VISIBLE);
                    // SpanUtils colors only the most recently appended span, so only 「会员」 gets the
                    // highlight color.
                    SpanUtils.with(tvDesc)
                            .append("开通")
                            .append("「会员」")
                            .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8))
                            .append("查看所有访客信息")
                            .create();
                    // For a stored value of "5", tvNum1 reads "+5" and tvNum2 reads "共有5个好友查看谁看过我"
                    // with only the 5 colored.
                    tvNum1.setText("+" + userId);
                    SpanUtils.with(tvNum2)
                            .append("共有")
                            .append("" + userId)
                            .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8))
                            .append("个好友查看谁看过我")
                            .create();
                } else {
                    // Every error code other than "4049" falls through to the generic error state.
                    showError();
                }
            }

            @Override
            public void onHttpSuccessEmpty() {
                showEmpty();
            }
        });
    }
}
