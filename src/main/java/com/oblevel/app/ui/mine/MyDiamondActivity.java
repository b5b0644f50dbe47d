/*
 * Shows the user's diamond balance and two grids of exchange options, cash and gold. initData
 * loads both lists from the signed "GetSysWithdrawData" request and hands them to the two
 * ItemListAdapters that initView creates, so those adapters must exist before the success callback
 * runs. Both grids share onItemClick. A gold item goes straight to exchangeDiamond, while a cash
 * item must first pass a chain of account checks stored in preferences. The balance text starts
 * from UserPrefs and is later replaced by UpdateAccountEvent posts, which reach this screen
 * because updateActivityConfig turns EventBus on.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;

import app.ui.callback.DismissListener;
import app.util.MiscUtils;
import app.util.UserPrefs;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.ui.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the single item-click listener for both adapters, so onItemClick must tell cash and gold
 * items apart by their class rather than by which grid was tapped.
 */
public class MyDiamondActivity extends BaseActivity implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.constraint_layout_title)
    public ConstraintLayout mConstraintLayoutTitle;

    @BindView(R.id.tv_gold_num)
    public TextView tvDiamondNum;

    @BindView(R.id.recycler_view2)
    public RecyclerView mRecyclerView2;

    @BindView(R.id.recycler_view1)
    public RecyclerView mRecyclerView1;
    /**
     * Backing lists for the two adapters; each successful load clears and refills them, so a retry
     * replaces the entries instead of appending to them.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> cashList = new ArrayList<>();
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> goldList = new ArrayList<>();

    public ItemListAdapter cashAdapter;
    public ItemListAdapter goldAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_diamond;
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        activityConfig.setShowTitleBar(false);
        activityConfig.setTransparentStatusBar(true);
        // Without this the @Subscribe method below would never receive UpdateAccountEvent.
        activityConfig.setEventBusEnabled(true);
    }

    @Override
    public void setToolbarRightTextClick() {
        super.setToolbarRightTextClick();
        ToastUtils.showShort("收益记录");

    }

    @Override
    public void initData() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        // The signature covers only the entries already in the map, so any extra parameter must be
        // put before this line to be signed.
        params.put("sig", MiscUtils.signParams(params, "GetSysWithdrawData"));

        HttpRequest postRequest = HttpApi.post("GetSysWithdrawData");
        postRequest.setParams(params);
        postRequest.bindLifecycle(this.bindUntilDestroy());
        postRequest.execute(new HttpCallback<PaySysData>() {
            @Override
            public void onHttpSuccess(PaySysData allData) {
                showContent();

                // Clearing first keeps a second load, for example after onRetry, from duplicating
                // every option.
                cashList.clear();
                goldList.clear();
                cashList.addAll(allData.getSysDiamond_cash());
                goldList.addAll(allData.getSysDiamond_gold());

                cashAdapter.setNewData(cashList);
                goldAdapter.setNewData(goldList);
            }

            @Override
            public void onHttpError(String code, String msg) {
                // showRetry offers the retry action, which lands in onRetry and calls initData
                // again.
                showRetry();
                ToastUtils.showShort(msg);
            }
        });

    }

    @Override
    public void initView() {

        // Pushes the custom title row below the status bar, which the transparent status bar would
        // otherwise overlap.
        if (mConstraintLayoutTitle != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayoutTitle);
        }
        String diamond = UserPrefs.getDiamondText();
        tvDiamondNum.setText(diamond);

        // Cash options are laid out three per row and gold options two per row.
        mRecyclerView1.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView2.setLayoutManager(new GridLayoutManager(this, 2));

        cashAdapter = new ItemListAdapter();
        goldAdapter = new ItemListAdapter();
        mRecyclerView1.setAdapter(cashAdapter);
        mRecyclerView2.setAdapter(goldAdapter);

        cashAdapter.setOnItemClickListener(this);
        goldAdapter.setOnItemClickListener(this);

        // The loading state stays until initData's callback switches to content or retry.
        showLoading();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(io.rong.callkit.R.color.transparent));
    }

    @OnClick({io.rong.callkit.R.id.iv_back, R.id.constraint_layout_ali, R.id.tv_record})
    public void onClickViewed(View view) {
        int id = view.getId();

        if (id == io.rong.callkit.R.id.iv_back) {
            onBackPressedSupport();
        }
        else if (id == R.id.constraint_layout_ali){
            boolean accountVerified = app.user.prefs.UserPrefs.getInstance().isAccountVerified();
            if (!accountVerified) {
                DialogUtils.showRealNameDialog(this);
                return;
            }
            ActivityUtils.startActivity(BindAlipayActivity.class);
        }
        else if (id == R.id.tv_record) {
            ActivityUtils.startActivity(IncomeAndExpendDetailsActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAccountEvent event) {
        // Only type 2 carries the diamond balance; events of other types are ignored here.
        if (event.getType() == 2) {
            tvDiamondNum.setText(event.getValue());
        }
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the tapped adapter's own data, so either grid resolves to the right
        // item.
        if (adapter.getData().get(position) instanceof PaySysData.SysDiamondCashData) {
            PaySysData.SysDiamondCashData data = (PaySysData.SysDiamondCashData) adapter.getData().get(position);

            // Missing preferences fall back to 0, 0 and "", so a fresh install counts as phone
            // unbound and not human-verified.
            int phoneStatus = SPStaticUtils.getInt(UserPrefs.bindPhone, 0);
            int humanStatus = SPStaticUtils.getInt(UserPrefs.humanStatus, 0);
            String alipayAccount = SPStaticUtils.getString(UserPrefs.alipayAccount, "");

            // The checks run in a fixed order: phone, account verification, human status, payout
            // account. The first one that fails shows its prompt and ends the tap. For example,
            // with the phone bound, the account verified and humanStatus 2, the user sees the
            // review toast and the payout account is never checked.
            if (phoneStatus == 0) {
                DialogUtils.showUnboundPhoneDialog(this, new DismissListener() {
                    @Override
                    public void onDismiss() {
                        ActivityUtils.startActivity(BindPhoneActivity.class);

                    }
                });

                return;
            }

            boolean accountVerified = app.user.prefs.UserPrefs.getInstance().isAccountVerified();
            if (!accountVerified) {
                DialogUtils.showRealNameDialog(this);
                return;
            }

            // Status 1 passes. Status 2 means review is pending, and RealCertificationActivity
            // stores it after an upload. Any other value, including the default 0, opens the
            // face-verify dialog.
            if (humanStatus != 1) {
                if (humanStatus == 2) {
                    ToastUtils.showShort("真人认证审核中，通过后可发起提现");
                }else {
                    DialogUtils.showFaceVerifyDialog(this);

                }

                return;
            }

            // isEmpty treats both null and "" as no payout account bound.
            if (ObjectUtils.isEmpty(alipayAccount)) {
                DialogUtils.showUnboundAccountDialog(this, new DismissListener() {
                    @Override
                    public void onDismiss() {
                        ActivityUtils.startActivity(BindAlipayActivity.class);

                    }
                });

                return;
            }

            // need_value becomes the diamond_value field of the exchange request.
            exchangeDiamond("cash", String.valueOf(data.getNeed_value()));
        }else if (adapter.getData().get(position) instanceof PaySysData.SysDiamondGoldData) {
            PaySysData.SysDiamondGoldData data = (PaySysData.SysDiamondGoldData) adapter.getData().get(position);

            // Gold exchanges skip every account check that cash withdrawals require.
            exchangeDiamond("gold", String.valueOf(data.getNeed_value()));
        }
    }

    /**
     * Posts a signed "DiamondExchange" request. For example, a gold item with need_value 100 sends
     * type=gold and diamond_value=100, while a cash item also adds withdraw_type=1.
     */
    public final void exchangeDiamond(String type, String value) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);

        params.put("type", type);
        if (type.equals("cash")) {
            params.put("withdraw_type", "1");
        }
        params.put("diamond_value", value);
        // The signature is computed last, so it covers type, withdraw_type and diamond_value.
        params.put("sig", MiscUtils.signParams(params, "DiamondExchange"));

        HttpRequest postRequest = HttpApi.post("DiamondExchange");
        postRequest.setParams(params);
        postRequest.bindLifecycle(this.bindUntilDestroy());
        postRequest.execute(new ProgressObserver<Object>(this) {

            @Override
            public void onHttpSuccess(Object o) {

            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("兑换成功");
                }else if (result.getCode() != 4065 && result.getCode() != 4066) {
                    // 4065、4066 两种错误码不弹出提示
                    ToastUtils.showShort(result.getMsg());
                }


            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Re-runs the same load, which resets both lists and adapters on success.
        initData();
    }
}
