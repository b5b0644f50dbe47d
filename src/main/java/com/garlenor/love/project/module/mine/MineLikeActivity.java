/*
 * Hosts three swipeable list pages under a tab strip. The `type` extra in the launching intent
 * picks which page opens first. The activity turns off the base toolbar and supplies its own back
 * button, pushing the layout below the status bar.
 */
package com.garlenor.love.project.module.mine;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.BarUtils;
import com.garlenor.love.project.widget.ExtendTabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.base.BaseActivity;
import app.lib.base.config.ActivityConfig;

public class MineLikeActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    public ExtendTabLayout mTabLayout;
    @BindView(io.rong.callkit.R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout mConstraintLayout;

    /**
     * The array length sets the page count, and each index gives the tab label for the matching
     * page from getItem.
     */
    public final String[] titles = {"我喜欢的", "谁喜欢我", "谁看过我"};

    @Override
    public int getLayout() {
        return R.layout.activity_mine_like;
    }

    @Override
    public void initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayout);
        findViewById(io.rong.callkit.R.id.iv_back).setOnClickListener(v -> finish());
        // Reads the extras directly, so the launching intent must carry a bundle; e.g. type 1
        // opens the second tab.
        int type = getIntent().getExtras().getInt("type");
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 0) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 map to their own fragments; every other position, which in
                // practice means 2, gets the third.
                switch (position) {
                    case 0:
                        return MineLikeFragment.newInstance();
                    case 1:
                        return LikeMineFragment.newInstance();
                    default:
                        return SeeMineFragment.newInstance();
                }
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
        // The limit is at least the page count, so all three fragments stay alive while swiping
        // and do not reload.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        // Set after setupWithViewPager so the tab strip and the pager agree on the starting page.
        mViewPager.setCurrentItem(type);
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Hides the base toolbar, which is why initView adds the status-bar margin and wires
        // iv_back itself.
        config.setShowToolbar(false);
    }
}
