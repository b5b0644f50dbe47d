/*
 * Certification hub listing three steps: phone binding, identity (shiming) and real-person
 * (zhenren). On each onResume it reads three int statuses from SharedPreferences and switches each
 * row between a "go" arrow, a done mark or an under-review label. It also sets the need* flags,
 * which onClickViewed uses to open BindPhoneActivity, GuestCertificationActivity or
 * CertainHeadActivity only for steps still needed. The real-person row refuses with a toast until
 * identity is done.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.util.UserPrefs;
import app.ui.base.BaseActivity;

/**认证中心*/
public class CertificationCenterActivity extends BaseActivity {
    @BindView(R.id.iv_go_phone)
    public ImageView ivGoPhone;
    @BindView(R.id.iv_phone_done)
    public ImageView ivPhoneDone;
    @BindView(R.id.iv_go_shiming)
    public ImageView ivGoShiming;
    @BindView(R.id.iv_shiming_done)
    public ImageView ivShimingDone;
    @BindView(R.id.iv_go_zhenren)
    public ImageView ivGoZhenren;
    @BindView(R.id.iv_zhenren_done)
    public ImageView ivZhenrenDone;
    @BindView(R.id.tv_zhenren_shz)
    public TextView tvZhenrenShz;
    @BindView(R.id.iv_award)
    public ImageView ivAward;

    /**
     * These statuses are read with a default of 0, so a missing key counts as not done.
     */
    public int shimingStatus; //实名状态
    public int zhenrenStatus; //真人状态
    public int phoneStatus; //手机号绑定状态

    /**
     * These flags are set only in onResume. Before the first resume they are false, so a tap on
     * any row does nothing.
     */
    public boolean needPhone;
    public boolean needShiming;
    public boolean needZhenren;


    @Override
    public int getLayout() {
        return R.layout.activity_certification_center;
    }

    @Override
    public void initView() {
        setCenterTitle("认证");
    }

    @OnClick({R.id.constraint_layout1, R.id.constraint_layout2, R.id.constraint_layout3})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.constraint_layout1://绑定手机
                if (needPhone){
                    ActivityUtils.startActivity(BindPhoneActivity.class);
                }
                break;
            case R.id.constraint_layout2://实名认证
                if (needShiming){
                    ActivityUtils.startActivity(GuestCertificationActivity.class);
                }
                break;
            case R.id.constraint_layout3://真人认证
                // The identity check comes first. While identity is not done, this toast shows
                // whatever the real-person status is.
                if (needShiming){
                    ToastUtils.showShort("请先完成实名认证");
                    return;
                }
                if (needZhenren){
                    ActivityUtils.startActivity(CertainHeadActivity.class);
                }
                break;
        }
    }


    /**
     * 每次进入页面更新认证状态
     */
    @Override
    public void onResume() {
        super.onResume();
        shimingStatus = SPStaticUtils.getInt(UserPrefs.idStatus, 0);
        zhenrenStatus = SPStaticUtils.getInt(UserPrefs.humanStatus, 0);
        phoneStatus = SPStaticUtils.getInt(UserPrefs.bindPhone, 0);
        // Only exactly 1 counts as bound. While unbound, the award icon shows together with the go
        // arrow.
        if (phoneStatus == 1) {//1 成功
            ivPhoneDone.setVisibility(View.VISIBLE);
            ivGoPhone.setVisibility(View.GONE);
            ivAward.setVisibility(View.GONE);

            needPhone = false;
        } else {
            ivPhoneDone.setVisibility(View.GONE);
            ivGoPhone.setVisibility(View.VISIBLE);
            ivAward.setVisibility(View.VISIBLE);
            needPhone = true;
        }

        if (shimingStatus == 1) {//已实名
            ivShimingDone.setVisibility(View.VISIBLE);
            ivGoShiming.setVisibility(View.GONE);
            needShiming = false;
        } else {
            ivGoShiming.setVisibility(View.VISIBLE);
            ivShimingDone.setVisibility(View.GONE);
            needShiming = true;
        }

        // Worked cases: 0 and 3 both show the go arrow and allow a new submission; 1 shows the
        // done mark; 2 shows the under-review label and blocks taps. Any other value matches no
        // branch, which leaves the views and needZhenren as they were last set.
        if (zhenrenStatus == 0 || zhenrenStatus == 3) {
            ivGoZhenren.setVisibility(View.VISIBLE);
            ivZhenrenDone.setVisibility(View.GONE);
            tvZhenrenShz.setVisibility(View.GONE);
            needZhenren = true;
        } else if (zhenrenStatus == 1) {
            ivGoZhenren.setVisibility(View.GONE);
            ivZhenrenDone.setVisibility(View.VISIBLE);
            tvZhenrenShz.setVisibility(View.GONE);
            needZhenren= false;
        } else if (zhenrenStatus == 2) {//审核中
            ivGoZhenren.setVisibility(View.GONE);
            ivZhenrenDone.setVisibility(View.GONE);
            tvZhenrenShz.setVisibility(View.VISIBLE);
            needZhenren = false;
        }
    }

}
