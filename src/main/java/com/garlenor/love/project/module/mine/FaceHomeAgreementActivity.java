/*
 * Static page that sets a centered title and shows the activity_face_home_agreement layout, with
 * no other behavior.
 */
package com.garlenor.love.project.module.mine;

import com.mahua.appname.R;

import app.ui.base.BaseActivity;

public class FaceHomeAgreementActivity extends BaseActivity {

    @Override
    public void initView() {
        setCenterTitle("实名认证用户隐私协议");
    }

    @Override
    public int getLayout () {
        return R.layout.activity_face_home_agreement;
    }
}
