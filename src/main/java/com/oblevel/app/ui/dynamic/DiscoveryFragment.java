/*
 * Hosts a three-page ViewPager of feed pages and keeps three ImageView tabs in step with the
 * selected page. Each page is a DynamicFragment created with its page index. Tab taps set the
 * icons and move the pager. Swipes reach onPageSelected, which sets the same icons and records the
 * index in the static currentPage. The publish button starts PublishActivity, but when
 * AppConstants.level is 2 it first runs three account checks and stops at the first one that
 * fails.
 */
package com.oblevel.app.ui.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.base.BaseFragment;
import app.user.prefs.UserPrefs;
import app.ui.dialog.DialogUtils;
import app.util.AppConstants;

import androidx.fragment.app.FragmentPagerAdapter;

public class DiscoveryFragment extends BaseFragment {

    @BindView(R.id.constraint_layout)
    public ConstraintLayout mConstraintLayout;
    @BindView(io.rong.callkit.R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.iv_publish)
    public ImageView ivPublish;
    @BindView(R.id.iv_tab_gz)
    public ImageView ivTabGz;
    @BindView(R.id.iv_tab_hot)
    public ImageView ivTabHot;
    @BindView(R.id.iv_tab_latest)
    public ImageView ivTabLatest;
    /**
     * Static, so every instance shares it. Only onPageSelected writes it, so it holds its default
     * of 0 until the first page change.
     */
    public static int currentPage;

    /**
     * The array length sets the page count. Its indices match the pager positions 0, 1 and 2 used
     * by the tab clicks and passed to DynamicFragment.newInstance.
     */
    private final String[] titles = {"关注", "热门", "最新"};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initView() {
        // The layout is moved down by the status-bar height only when the view was found.
        if (mConstraintLayout != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayout);
        }
        // Behavior flag 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page is resumed. Each page gets its own position as its argument.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                return DynamicFragment.newInstance(position);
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
        // There are three pages, so a limit of 3 keeps every page alive once it is built.
        // Switching tabs then neither recreates pages nor reloads their lists.
        mViewPager.setOffscreenPageLimit(3);
        // This is set before the listener is attached, so the first selection does not go through
        // onPageSelected. The icons shown at start come from the layout.
        mViewPager.setCurrentItem(1); // 默认热门
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any index outside 0 to 2 updates only currentPage and leaves the icons
                // unchanged.
                currentPage = i;
                switch (i) {
                    case 0:
                        ivTabGz.setImageResource(R.drawable.ic_dy_gz_select);
                        ivTabHot.setImageResource(R.drawable.ic_dy_hot_normal);
                        ivTabLatest.setImageResource(R.drawable.ic_dy_latest_normal);
                        break;
                    case 1:
                        ivTabGz.setImageResource(R.drawable.ic_dy_gz_normal);
                        ivTabHot.setImageResource(R.drawable.ic_dy_hot_select);
                        ivTabLatest.setImageResource(R.drawable.ic_dy_latest_normal);
                        break;
                    case 2:
                        ivTabGz.setImageResource(R.drawable.ic_dy_gz_normal);
                        ivTabHot.setImageResource(R.drawable.ic_dy_hot_normal);
                        ivTabLatest.setImageResource(R.drawable.ic_dy_latest_select);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_publish, R.id.iv_tab_gz, R.id.iv_tab_hot, R.id.iv_tab_latest})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_publish:
                // The checks run in order, and each failure shows its own prompt and returns.
                // First comes the account-verified flag, then user type 0, then user type 2. At
                // any other level, or once all checks pass, PublishActivity starts.
                if (AppConstants.level == 2) {
                    if (!UserPrefs.getInstance().isAccountVerified()) {
                        DialogUtils.showRealNameDialog(getContext());
                        return;
                    }
                    if (UserPrefs.getInstance().getUserType() == 0) {
                        DialogUtils.showFaceVerifyDialog(getContext());
                        return;
                    }
                    if (UserPrefs.getInstance().getUserType() == 2) {
                        ToastUtils.showShort("真人认证审核中，通过后可发布");
                        return;
                    }
                }
                ActivityUtils.startActivity(PublishActivity.class);
                break;
            case R.id.iv_tab_gz:
                // The icons are set here at once. When the page actually changes, onPageSelected
                // sets the same icons again, so both paths must be kept in step.
                ivTabGz.setImageResource(R.drawable.ic_dy_gz_select);
                ivTabHot.setImageResource(R.drawable.ic_dy_hot_normal);
                ivTabLatest.setImageResource(R.drawable.ic_dy_latest_normal);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.iv_tab_hot:
                ivTabGz.setImageResource(R.drawable.ic_dy_gz_normal);
                ivTabHot.setImageResource(R.drawable.ic_dy_hot_select);
                ivTabLatest.setImageResource(R.drawable.ic_dy_latest_normal);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_tab_latest:
                ivTabGz.setImageResource(R.drawable.ic_dy_gz_normal);
                ivTabHot.setImageResource(R.drawable.ic_dy_hot_normal);
                ivTabLatest.setImageResource(R.drawable.ic_dy_latest_select);
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

}
