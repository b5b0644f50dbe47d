package com.garlenor.love.project.module.mine;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.mahua.appname.R;
import com.oblevel.app.ui.mine.GuestCertificationActivity;

import app.ui.base.BaseActivity;

/**
 * The face check did not pass. Extras from GuestCertificationActivity: risk_level (1 high, 2
 * medium), err_code (-1: the face did not match the ID photo; else the service's error) and
 * verify_status. Collecting again goes back to the certification screen; home leaves both.
 */
public class CollectFailureActivity extends BaseActivity {
    public TextView mTextErrMessage;
    public TextView mTextErrTips;
    public Button mBtnReturnHome;
    public Button mBtnReCollect;
    public ImageView mImageError;

    @Override
    public int getLayout() {
        return R.layout.activity_collect_failure;
    }

    @Override
    public void initView() {
        setCenterTitle("认证失败");
        int riskLevel = getIntent().getIntExtra("risk_level", 0);
        int errCode = getIntent().getIntExtra("err_code", 0);
        if (riskLevel == 1 || riskLevel == 2) {
            mTextErrMessage.setText("检测到认证风险，认证未通过");
            mTextErrTips.setText("请本人在光线充足的环境下重新认证");
        } else if (errCode == -1) {
            mTextErrMessage.setText("人脸与身份证照片不一致");
            mTextErrTips.setText("请确认姓名、身份证号为本人信息后重新认证");
        } else {
            mTextErrMessage.setText("认证服务异常（" + errCode + "）");
            mTextErrTips.setText("请稍后重新认证");
        }
        mBtnReCollect.setOnClickListener(v -> finish());
        mBtnReturnHome.setOnClickListener(v -> {
            ActivityUtils.finishActivity(GuestCertificationActivity.class);
            finish();
        });
    }
}
