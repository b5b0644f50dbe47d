/*
 * Shows promotion statistics as six pages, one per time-range tab, each an InvitePayStatFragment
 * created with its own code. The segmented tab bar and the ViewPager are kept in step by two
 * listeners: choosing a tab moves the pager, and paging selects the tab. The fragments list and
 * tabTitles are parallel, so index i of each describes the same page. getCount uses the title
 * count, so both must keep the same length.
 */
package com.garlenor.love.project.module.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.base.BaseActivity;
import app.res.ViewIds;
import app.profile.fragment.InvitePayStatFragment;

import io.rong.imkit.R;

import java.util.ArrayList;

/**
 * 推广数据统计
 */
public final class PopDataActivity extends BaseActivity {

    /**
     * The order of these titles (today, yesterday, this week, last week, this month, total) fixes
     * the order of the pages and of the fragments built below.
     */
    public final String[] tabTitles = new String[]{
            "今日", "昨日", "本周", "上周", "本月", "累计"
    };
    /**
     * Filled once in initView; getItem returns these same instances rather than creating new ones.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        setCenterTitle("推广数据");
        ((SegmentTabLayout) findViewById(ViewIds.tabLayout)).setIndicatorColor(ColorUtils.getColor(R.color.color_E523D8));
        ((SegmentTabLayout) findViewById(ViewIds.tabLayout)).setTextSelectColor(ColorUtils.getColor(com.mahua.appname.R.color.white));
        ((SegmentTabLayout) findViewById(ViewIds.tabLayout)).setTextUnselectColor(ColorUtils.getColor(com.mahua.appname.R.color.color_6F6F6F));
        ((SegmentTabLayout) findViewById(ViewIds.tabLayout)).setTabPadding(SizeUtils.dp2px(20.0f));
        ((SegmentTabLayout) findViewById(ViewIds.tabLayout)).setIndicatorCornerRadius(SizeUtils.dp2px(24.0f));
        ((SegmentTabLayout) findViewById(ViewIds.tabLayout)).setIndicatorAnimEnable(true);
        // The codes follow tab order, 1 to 5 for the first five tabs; the sixth tab, 累计, gets 100
        // rather than 6.
        this.fragments.add(InvitePayStatFragment.factory.newInstance(1));
        this.fragments.add(InvitePayStatFragment.factory.newInstance(2));
        this.fragments.add(InvitePayStatFragment.factory.newInstance(3));
        this.fragments.add(InvitePayStatFragment.factory.newInstance(4));
        this.fragments.add(InvitePayStatFragment.factory.newInstance(5));
        this.fragments.add(InvitePayStatFragment.factory.newInstance(100));
        ((SegmentTabLayout) findViewById(ViewIds.tabLayout)).setTabData(this.tabTitles);
        ((SegmentTabLayout) findViewById(ViewIds.tabLayout)).setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            // The tab position is used directly as the pager index, which works because tabs and
            // pages share one order.
            @Override
            public void onTabSelect(int position) {
                ((ViewPager) PopDataActivity.this.findViewById(ViewIds.viewPager)).setCurrentItem(position);
            }
        });
        ((ViewPager) findViewById(ViewIds.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // This is the pager-to-tab half of the sync, so a swipe also moves the tab highlight.
            @Override
            public void onPageSelected(int position) {
                ((SegmentTabLayout) PopDataActivity.this.findViewById(ViewIds.tabLayout)).setCurrentTab(position);
            }
        });
        ((ViewPager) findViewById(ViewIds.viewPager)).setCurrentItem(0);
        ((ViewPager) findViewById(ViewIds.viewPager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 0) {
            @Override
            public Fragment getItem(int position) {
                // position stays within 0 to 5 because getCount reports six pages, matching the
                // six fragments added in initView.
                return PopDataActivity.this.fragments.get(position);
            }
            @Override
            public int getCount() {
                // The count comes from the titles, so a title without a matching fragment would
                // make getItem throw IndexOutOfBoundsException.
                return PopDataActivity.this.tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PopDataActivity.this.tabTitles[position];
            }
        });
    }

    @Override
    public int getLayout() {
        // The layout comes from the app's R by its full name, because the plain R imported here is
        // io.rong.imkit.R, which is used only for the indicator color.
        return com.mahua.appname.R.layout.activity_pop_data;
    }
}
