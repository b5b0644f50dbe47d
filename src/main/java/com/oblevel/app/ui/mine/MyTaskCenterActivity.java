/*
 * Shows the user's avatar and score over two task tabs, beginner tasks and daily tasks. initView
 * fills the header from preferences, links the tab layout to the pager, and starts loadTasks under
 * a loading state. The pager adapter is built only after the signed "GetSysTaskData" request
 * succeeds, and each tab gets a TaskSubFragment made from its own list in the response. A failed
 * request switches to the retry state.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.widget.ExtendTabLayout;
import com.oblevel.app.ui.data.SysTaskData;

import androidx.fragment.app.FragmentPagerAdapter;

import app.util.MiscUtils;
import app.util.UserPrefs;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.image.ImageLoader;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;

import io.rong.callkit.R;

import java.util.Map;

public class MyTaskCenterActivity extends BaseActivity {

    @BindView(com.mahua.appname.R.id.iv_head)
    public ImageView ivHead;

    @BindView(io.rong.imkit.R.id.tv_title)
    public TextView tvTitle;

    @BindView(com.mahua.appname.R.id.tv_score_num)
    public TextView tvScoreNum;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(com.mahua.appname.R.id.tab_layout)
    public ExtendTabLayout mTabLayout;

    @BindView(com.mahua.appname.R.id.view_pager)
    public ViewPager mViewPager;

    /**
     * The length of this array sets the number of pages, and each entry is the title of its tab.
     */
    public final String[] tabTitles = new String[]{"新手任务", "每日任务"};
    public String avatarUrl;

    @Override
    public int getLayout() {
        return com.mahua.appname.R.layout.activity_task_center;
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        activityConfig.setShowTitleBar(false);
    }

    @Override
    public void initView() {
        if (tvTitle != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(tvTitle);
        }

        // An avatar URL that was never stored comes back as the "" default, which is still passed
        // to the image loader.
        avatarUrl = SPStaticUtils.getString(UserPrefs.headUrl, "");
        ImageLoader.loadImage(this, avatarUrl, ivHead);

        String score = UserPrefs.getScoreText();
        tvScoreNum.setText(score);

        // Binds the tabs to the pager before any adapter exists; the adapter is attached later, in
        // loadTasks's success callback.
        mTabLayout.setupWithViewPager(mViewPager);

        showLoading();
        loadTasks();

    }

    public final void loadTasks() {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        // Signs the common parameters; this request sends nothing else.
        params.put("sig", MiscUtils.signParams(params, "GetSysTaskData"));

        HttpRequest postRequest = HttpApi.post("GetSysTaskData");
        postRequest.setParams(params);
        postRequest.bindLifecycle(this.bindUntilDestroy());
        postRequest.execute(new HttpCallback<SysTaskData>() {
            @Override
            public void onHttpSuccess(SysTaskData data) {
                showContent();

                // The adapter captures the response, so each page fragment is built from that one
                // successful result.
                mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 0) {
                    @Override
                    public Fragment getItem(int position) {
                        // With two titles, position 0 gets the beginner list and position 1 the
                        // daily list.
                        if(position == 0){
                            return TaskSubFragment.newInstance(data.getSys_task());
                        }else {
                            return TaskSubFragment.newInstance(data.getSys_task_daily());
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
            }

            @Override
            public void onHttpError(String code, String message) {
                showRetry();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        // Passing false turns off light mode for the navigation bar.
        BarUtils.setNavBarLightMode(this, false);
    }

    @OnClick({R.id.iv_back})
    public void onClickViewed(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // The back button closes the screen directly.
            finish();
        }
    }
}
