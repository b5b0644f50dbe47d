/*
 * Success page shown without a title bar. Closing it, or destroying it by any route, also finishes
 * GuestCertificationActivity.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.oblevel.app.ui.mine.GuestCertificationActivity;

import app.lib.base.config.ActivityConfig;
import app.ui.base.BaseActivity;

public class CollectionSuccessActivity extends BaseActivity {

    /**
     * Finishes this page first, then closes the certification screen beneath it.
     */
    public void onClose(View v) {
        finish();

        ActivityUtils.finishActivity(GuestCertificationActivity.class);
    }


    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // The title bar is turned off after the base settings are applied, so this setting wins.
        config.setTitleBarEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Repeats the finish here so the certification screen also closes when this page is left
        // without onClose, such as by the back key.
        ActivityUtils.finishActivity(GuestCertificationActivity.class);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayout () {
        return R.layout.activity_collect_success;
    }
}
