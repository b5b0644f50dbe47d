/*
 * Hosts two tabbed pages, income records and exchange records, in a ViewPager with the base title
 * bar hidden. initView builds the pager adapter, links it to the tab layout, then moves to the tab
 * chosen by the "type" extra.
 */
package com.oblevel.app.ui.mine;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.BarUtils;
import com.garlenor.love.project.widget.ExtendTabLayout;

import app.ui.base.BaseActivity;
import app.lib.base.config.ActivityConfig;
import androidx.fragment.app.FragmentPagerAdapter;

public class IncomeAndExpendDetailsActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    public ExtendTabLayout mTabLayout;
    @BindView(io.rong.callkit.R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout mConstraintLayout;

    /**
     * Tab count and titles both come from this array, so getCount returns 2.
     */
    public final String[] tabTitles = new String[]{"收益记录", "兑换记录"};

    @Override
    public int getLayout() {
        return R.layout.activity_income_and_expend_detail;
    }

    @Override
    public void initView() {
        // The title bar is turned off in updateActivityConfig, so this layout is pushed below the
        // status bar and supplies its own back button.
        BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayout);
        findViewById(io.rong.callkit.R.id.iv_back).setOnClickListener((v) -> finish());
        Bundle bundle = getIntent().getExtras();
        // An intent without extras (AppRouter's case 19) starts on the first tab. "type" picks
        // the starting tab, 0 by default.
        int type = bundle == null ? 0 : bundle.getInt("type", 0);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 0) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return IncomeDetailFragment.newInstance();
                    case 1:
                    // Position 1 and any other index produce the exchange-record page.
                    default:
                        return WithdrawRecordActivity.newInstance();
                }
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // A limit of 2 keeps both pages alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // ViewPager clamps the index, so a type outside 0..1 selects the nearest tab.
        mViewPager.setCurrentItem(type);
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setShowTitleBar(false);
    }
}
