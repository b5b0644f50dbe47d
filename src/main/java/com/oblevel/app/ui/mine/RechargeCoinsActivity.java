/*
 * Runs the recharge screen. initView shows the cached gold text, sets up the two payment-way
 * toggles with WeChat preselected, attaches an empty package list and shows the loading state.
 * initData posts a signed GetSysPayData request whose answer fills packages and the adapter, or
 * shows the empty or retry state. Tapping a row orders the package at that position with the
 * current payWay, and an UpdateAccountEvent of type 1 replaces the gold text.
 */
package com.oblevel.app.ui.mine;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlenor.love.project.dialog.RechargeFragment;
import com.garlenor.love.project.module.ItemListAdapter;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.base.core.http.post.PostRequest;
import app.lib.base.config.ActivityConfig;
import app.ui.base.BaseActivity;
import app.util.MiscUtils;
import app.util.UserPrefs;

/**
 * "充值": the gold balance and every coin package from GetSysPayData; tapping a package orders it
 * with the chosen payment way (see RechargeFragment.order).
 */
public class RechargeCoinsActivity extends BaseActivity {
    public ItemListAdapter adapter;
    /**
     * Click positions index into this list, so it must hold the same rows in the same order as the
     * adapter shows them.
     */
    public final List<MultiItemEntity> packages = new ArrayList<>();
    /**
     * Starts as "weixin", so WeChat is the selected way until the user taps Alipay.
     */
    public String payWay = "weixin";
    public TextView tvGold;
    public TextView tvWechat;
    public TextView tvAlipay;

    @Override
    public int getLayout() {
        return R.layout.activity_recharge_coins;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setEventBusEnabled(true);
    }

    @Override
    public void initView() {
        setCenterTitle("充值");
        tvGold = findViewById(R.id.tv_gold_count);
        tvGold.setText(UserPrefs.getGoldText());
        tvWechat = findViewById(R.id.tv_pay_wechat);
        tvAlipay = findViewById(R.id.tv_pay_alipay);
        tvWechat.setOnClickListener(v -> choosePayWay("weixin"));
        tvAlipay.setOnClickListener(v -> choosePayWay("alipay"));
        // Applies the initial way, so one label is shown selected before any tap.
        choosePayWay(payWay);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter();
        recyclerView.setAdapter(adapter);
        // The cast relies on every entry coming from getSysRechargeData. For example, a tap at
        // position 2 orders the third package's pay_id with whichever way is selected at that
        // moment.
        adapter.setOnItemClickListener((a, view, position) -> RechargeFragment.order(this,
                ((PaySysData.RechargeData) packages.get(position)).getPay_id(), payWay));
        showLoading();
    }

    public final void choosePayWay(String way) {
        payWay = way;
        // A label is selected only when its own way matches, so any other string leaves both
        // labels unselected while still being stored in payWay.
        tvWechat.setSelected("weixin".equals(way));
        tvAlipay.setSelected("alipay".equals(way));
    }

    @Override
    public void initData() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        // The signature is computed over the common params before "sig" itself is added, so sig is
        // not part of what it signs.
        params.put("sig", MiscUtils.signParams(params, "GetSysPayData"));
        PostRequest request = HttpApi.post("GetSysPayData");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<PaySysData>() {
            @Override
            public void onHttpSuccess(PaySysData data) {
                // Cleared first so a reload never appends to the earlier rows; a null or empty
                // answer then shows the empty state.
                packages.clear();
                if (data == null || data.getSysRechargeData() == null || data.getSysRechargeData().isEmpty()) {
                    showEmpty();
                    return;
                }
                packages.addAll(data.getSysRechargeData());
                adapter.setNewData(packages);
                showContent();
            }

            @Override
            public void onHttpError(String code, String msg) {
                showRetry();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void onRetry() {
        // A retry repeats the whole request, building and signing fresh common params.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAccountEvent event) {
        // Only type 1 carries the gold text; other account updates are ignored here.
        if (event.getType() == 1) {
            tvGold.setText(event.getValue());
        }
    }
}
