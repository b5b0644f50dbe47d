/*
 * Fills the about page from the installed package's label and version name, and opens the two
 * legal pages in the in-app web view.
 */
package com.oblevel.app.ui.mine;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.mahua.appname.R;

import app.config.UrlConfig;
import app.ui.base.BaseActivity;

/**
 * About the app: its name and version, and the user agreement and privacy policy pages.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        // AppUtils reads the label at run time, so the title follows whatever name the build
        // carries.
        setCenterTitle("关于" + AppUtils.getAppName());
        TextView tvAppName = findViewById(R.id.tv_name);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvAppName.setText(AppUtils.getAppName());
        // Only the version name is shown, not the version code.
        tvVersion.setText("版本 " + AppUtils.getAppVersionName());
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> H5WebActivity.launch(UrlConfig.userPageUrl, 0));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> H5WebActivity.launch(UrlConfig.privacyPageUrl, 0));
    }
}
