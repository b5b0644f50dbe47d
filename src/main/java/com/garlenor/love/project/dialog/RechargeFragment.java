/*
 * Loads the coin packages from GetSysPayData into a three-column grid and lets the user pick one
 * and a payment way. The pay button orders the picked package through DoPayOrder and passes the
 * reply to PayUtils. packages keeps the server's whole list, while the adapter holds at most the
 * first five plus a "more" placeholder, so a selected position below five indexes both lists
 * alike. The gold text starts from UserPrefs and then follows UpdateAccountEvent, which arrives
 * because configure turns the event bus on before BaseFragment registers in onCreate.
 */
package com.garlenor.love.project.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.dialog.gift.RechargeDialogAdapter;
import com.garlenor.love.project.model.data.ThirdPayData;
import com.google.gson.Gson;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.HttpCallback;
import app.base.common.config.FragmentConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.post.PostRequest;
import app.ui.base.BaseFragment;
import app.util.MiscUtils;
import app.util.PayUtils;
import app.util.UserPrefs;

/**
 * The recharge panel of RechargeDialogFragment: the gold balance, the first five coin packages
 * from GetSysPayData with a sixth "more" cell that opens RechargeCoinsActivity, the payment way
 * (WeChat or Alipay) and the pay button, which orders the chosen package (DoPayOrder) and hands the
 * order to the payment SDK. Coins come only from a paid order, through the server.
 */
public class RechargeFragment extends BaseFragment {
    /** Cells shown before the "more" cell; RechargeDialogAdapter shows "more" at position 5. */
    public static final int SHOWN = 5;

    public RechargeDialogAdapter adapter;
    /**
     * Every package from the last load, in server order; the grid shows only its first SHOWN
     * entries.
     */
    public final List<PaySysData.RechargeData> packages = new ArrayList<>();
    /**
     * Sent as pf in DoPayOrder; "weixin" or "alipay".
     */
    public String payWay = "weixin";
    public TextView tvGold;
    public TextView tvWechat;
    public TextView tvAlipay;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override
    public void configure(FragmentConfig config) {
        super.configure(config);
        config.setEventBusEnabled(true);
    }

    @Override
    public void initView() {
        tvGold = mRootView.findViewById(R.id.tv_gold_count);
        tvGold.setText(UserPrefs.getGoldText());
        tvWechat = mRootView.findViewById(R.id.tv_pay_wechat);
        tvAlipay = mRootView.findViewById(R.id.tv_pay_alipay);
        tvWechat.setOnClickListener(v -> choosePayWay("weixin"));
        tvAlipay.setOnClickListener(v -> choosePayWay("alipay"));
        // Marks the default way as selected before any tap.
        choosePayWay(payWay);
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new RechargeDialogAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The "more" cell is never selected, so selectedPosition stays on a real package.
            if (position == SHOWN) {
                ActivityUtils.startActivity(RechargeCoinsActivity.class);
            } else {
                adapter.setSelectedPosition(position);
            }
        });
        mRootView.findViewById(R.id.tv_pay).setOnClickListener(v -> {
            // Rejects nothing-selected (-1 after an empty load) and any position past the loaded
            // packages.
            if (adapter.selectedPosition < 0 || adapter.selectedPosition >= packages.size()) {
                ToastUtils.showShort("请选择充值金额");
                return;
            }
            order(getActivity(), packages.get(adapter.selectedPosition).getPay_id(), payWay);
        });
        loadPackages();
    }

    public final void choosePayWay(String way) {
        payWay = way;
        tvWechat.setSelected("weixin".equals(way));
        tvAlipay.setSelected("alipay".equals(way));
    }

    public final void loadPackages() {
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        // The signature is computed over the params before sig itself is added, keyed by the
        // method name.
        params.put("sig", MiscUtils.signParams(params, "GetSysPayData"));
        PostRequest request = HttpApi.post("GetSysPayData");
        request.params(params);
        // The reply is dropped once the fragment is destroyed, so the adapter is never touched
        // after that.
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<PaySysData>() {
            @Override
            public void onHttpSuccess(PaySysData data) {
                packages.clear();
                if (data != null && data.getSysRechargeData() != null) {
                    packages.addAll(data.getSysRechargeData());
                }
                // With 8 packages, cells hold packages 0 to 4 plus a placeholder, six in all; with
                // 3 packages, just those 3 and no "more".
                List<PaySysData.RechargeData> cells = new ArrayList<>(packages.subList(0, Math.min(SHOWN, packages.size())));
                if (packages.size() > SHOWN) {
                    // The "more" cell: the adapter draws position 5 as "more" whatever it holds.
                    cells.add(new PaySysData.RechargeData());
                }
                // Preselects the first package, so pay works without a tap.
                adapter.selectedPosition = cells.isEmpty() ? -1 : 0;
                adapter.setNewData(cells);
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Orders one coin package and hands the order to the payment SDK: pf "weixin" answers a
     * WeChat pay request (ThirdPayData as JSON), "alipay" an Alipay order string.
     */
    public static void order(Activity activity, String payId, String pf) {
        if (activity == null) {
            return;
        }
        Map<String, String> params = MiscUtils.buildCommonParams(activity);
        params.put("pf", pf);
        params.put("pay_id", payId);
        params.put("sig", MiscUtils.signParams(params, "DoPayOrder"));
        PostRequest request = HttpApi.post("DoPayOrder");
        request.params(params);
        request.execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                if ("weixin".equals(pf)) {
                    // For WeChat the reply is JSON parsed into ThirdPayData; for Alipay the raw
                    // string is the order.
                    PayUtils.payWithWechat(activity, new Gson().fromJson(data, ThirdPayData.class));
                } else {
                    PayUtils.payWithAlipay(activity, data);
                }
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAccountEvent event) {
        // Only type 1 events carry the gold balance; tvGold is null until initView has run.
        if (event.getType() == 1 && tvGold != null) {
            tvGold.setText(event.getValue());
        }
    }
}
