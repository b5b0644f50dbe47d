/*
 * Shows the user's bind records as three tabs (approved, under review, rejected), each page a
 * BindRecordFragment built with a status code. The adapter builds the pages and its getPageTitle
 * supplies the titles. setupWithViewPager links the tab layout to the pager, so the two stay in
 * step without extra listeners.
 */
package com.garlenor.love.project.module.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mahua.appname.R;
import com.garlenor.love.project.widget.ExtendTabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.base.BaseActivity;
import app.res.ViewIds;
import app.profile.fragment.BindRecordFragment;

/**
 * 绑定记录
 */
public final class SupplyBindRecordActivity extends BaseActivity {

    public final String[] tabTitles = {
            "已通过", "审核中", "未通过"
    };

    @Override
    public void initView() {
        setCenterTitle("绑定记录");
        ((ViewPager) findViewById(ViewIds.view_pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 0) {
            @Override
            public Fragment getItem(int position) {
                // Tab positions map to codes out of order: position 0 gives 2, position 1 gives 1
                // and position 2 gives 3.
                if (position != 0) {
                    // Any position other than 0 or 1 gets code 3, though getCount keeps positions
                    // within 0 to 2.
                    return position != 1 ? BindRecordFragment.factory.newInstance(3) : BindRecordFragment.factory.newInstance(1);
                }
                return BindRecordFragment.factory.newInstance(2);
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
        ((ViewPager) findViewById(ViewIds.view_pager)).setCurrentItem(0);
        ((ExtendTabLayout) findViewById(ViewIds.tab_layout)).setupWithViewPager((ViewPager) findViewById(ViewIds.view_pager));
        ((ViewPager) findViewById(ViewIds.view_pager)).addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_supply_record_activity;
    }

    /** The tabs follow the pages through setupWithViewPager; a page change needs nothing more. */
    public static final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }
}
