/*
 * Hosts the face-beauty control panel on top of BeautyBaseActivity. initView builds a BeautyConfig
 * around beautyListener, casts the root view to the control view and binds the config to it, so
 * enable toggles from the panel reach the base class's beautyPresenter. The panel's
 * bottom-animation callback drives animateBottomPanel. A static needRefresh flag makes onResume
 * rebind the config once, and onDestroy reports stats only while BeautyFlags.reportEnabled is set.
 */
package com.oblevel.app.ui.mine.beauty;

import android.view.MotionEvent;

import com.faceunity.ui.control.FaceBeautyControlView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;

import app.lib.base.config.ActivityConfig;
import app.main.core.ui.module.beauty.BeautyBaseActivity;
import app.main.core.ui.module.beauty.BeautyConfig;
import app.main.core.ui.module.beauty.BeautyFlags;
import app.main.core.ui.module.beauty.BeautyStatsReporter;
import app.main.core.ui.module.beauty.FaceBeautyStats;
import app.main.core.ui.module.beauty.DeviceInfo;

import io.rong.callkit.R;

public class FaceBeautyActivity extends BeautyBaseActivity {
    /**
     * Handed to BeautyConfig in initView; it forwards the enable switch to the base class's
     * beautyPresenter, which is read when the callback fires, not when this field is created.
     */
    public BeautyConfig.EventListener beautyListener = new BeautyConfig.EventListener() {
        @Override
        public void onFaceBeautyEnable(boolean isFaceBeautyEnable) {
            beautyPresenter.setFaceBeautyEnabled(isFaceBeautyEnable);
        }

        @Override
        public void onFilterSelected(int index) {

        }
    };

    /**
     * Static, so it is shared by all instances and outlives this one; onResume rebinds the config
     * when it is true and then clears it, so one set causes one rebind.
     */
    public static boolean needRefresh = false;

    @Override
    public void onPageReset() {
        super.onPageReset();
        // Clears the config's own state after the base class has reset.
        beautyConfig.reset();
    }

    @Override
    public int getBeautyMode() {
        return 1;
    }

    public FaceBeautyControlView beautyControlView;
    public BeautyConfig beautyConfig;
    public FaceBeautyStats faceBeautyStats;

    public void setupControlView() {
        beautyControlView.bindDataFactory(beautyConfig);
        // The three dimension resources are read on every callback and passed with the new
        // bottomMargin to animateBottomPanel.
        beautyControlView.setOnBottomAnimatorChangeListener(bottomMargin -> {
            int statusHeight = getResources().getDimensionPixelSize(R.dimen.x166);
            int titleHeight = getResources().getDimensionPixelSize(R.dimen.x156);
            int fuDisplayHeight = getResources().getDimensionPixelSize(R.dimen.x256);
            animateBottomPanel(statusHeight, bottomMargin, titleHeight, fuDisplayHeight, true);
        });
    }

    @Override
    public void initView() {
        super.initView();
        beautyConfig = new BeautyConfig(beautyListener);
        faceBeautyStats = new FaceBeautyStats();
        // The cast requires the base class's rootView to be a FaceBeautyControlView; any other
        // root throws ClassCastException here.
        beautyControlView = (FaceBeautyControlView) rootView;
        beautyControlView.setResetButton(false);
        applyBottomMargins(
                getResources().getDimensionPixelSize(R.dimen.x156),
                getResources().getDimensionPixelSize(R.dimen.x166));
        // Must run after beautyConfig is created, because setupControlView binds it to the panel.
        setupControlView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_control_face_beauty;
    }

    @Override
    public void onAttachedToWindow() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (BeautyFlags.reportEnabled) {
            BeautyStatsReporter.report(faceBeautyStats, BeautyConfig.sharedParams, DeviceInfo.current(), beautyConfig.getParams());
        }
    }

    @Override
    public void onResume() {
        // The rebind happens before super.onResume runs, so the base class resumes with the panel
        // already bound to the current config.
        if (needRefresh) {
            beautyControlView.bindDataFactory(beautyConfig);
            needRefresh = false;
        }
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity first hides the panel and then gets the default
        // handling.
        beautyControlView.hideControlView();
        return super.onTouchEvent(event);
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setToolbarEnabled(false);
    }
}
