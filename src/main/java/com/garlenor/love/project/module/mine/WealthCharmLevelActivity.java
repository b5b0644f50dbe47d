/*
 * Shows wealth-level and charm-level pages in a swipeable pager with tabs, starting on the page
 * chosen by the "type" extra. A header view's background follows the current page: position 0 uses
 * one drawable and any other position uses the other. It is set once at start and again from the
 * page-change listener. The toolbar is hidden through the activity config, and the status bar is
 * made transparent once the window is attached.
 */
package com.garlenor.love.project.module.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mahua.appname.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.garlenor.love.project.widget.ExtendTabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import app.lib.base.config.ActivityConfig;
import app.ui.base.BaseActivity;
import app.profile.fragment.CharmLevelFragment;
import app.profile.fragment.WealthLevelFragment;

public final class WealthCharmLevelActivity extends BaseActivity {

    /**
     * Its length gives the page count and its entries give the tab titles, so adding a page means
     * adding a title here and a branch in getItem.
     */
    private final String[] titles = {"财富等级","魅力等级"};

    @Override
    public int getLayout() {
        return R.layout.activity_wealth_charm_level;
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Defaults to the first page. ViewPager clamps an out-of-range value such as 5 to the last
        // page, while the header check below treats any nonzero value as the second page.
        int type = 0;
        if (extras != null) {
            type = extras.getInt("type", 0);
        }
        if(findViewById(R.id.tab_layout) != null){
            // Pushes the tab bar down by the status bar height, since the toolbar is hidden and
            // the status bar is transparent.
            BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.tab_layout));
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(this, v));
        ((ViewPager) findViewById(R.id.view_pager)).setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager(),0) {
            @Override
            public Fragment getItem(int position) {
                return  position == 0 ? new WealthLevelFragment() : new CharmLevelFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((ViewPager)findViewById(R.id.view_pager)).setCurrentItem(type);
        if(type == 0){
            findViewById(R.id.view_top).setBackgroundResource(R.drawable.w_charm_bg);
        }else {
            findViewById(R.id.view_top).setBackgroundResource(R.drawable.charm_level_bg);
        }

        ((ExtendTabLayout)findViewById(R.id.tab_layout)).setupWithViewPager((ViewPager) findViewById(R.id.view_pager));
        ((ViewPager) findViewById(R.id.view_pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the initial choice so the header matches pages reached by swiping or by
                // tapping a tab.
                if (position == 0) {
                    findViewById(R.id.view_top).setBackgroundResource(R.drawable.w_charm_bg);
                } else {
                    findViewById(R.id.view_top).setBackgroundResource(R.drawable.charm_level_bg);
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(io.rong.callkit.R.color.transparent));
        BarUtils.setNavBarLightMode(this,false);
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        if (activityConfig != null) {
            activityConfig.setShowToolbar(false);
        }
    }

    /**
     * Static handler wired from the back icon's lambda; it only finishes the activity.
     */
    public static final void onBackClick(WealthCharmLevelActivity activity, View it) {
        activity.finish();
    }
}
