/*
 * Full-screen pager that shows image URLs passed in the launching Intent, starting at a given
 * index, with a "current/total" counter. initView reads the "position" and "picUrls" extras and
 * installs a PagerAdapter that builds a zoomable PhotoView per page and loads it with Glide. It
 * then jumps to the start page and keeps position and the counter in step through a page-change
 * listener. Tapping any image or the back button finishes the activity. The status bar is made
 * transparent and the layout does not fit system windows, so content draws beneath the bar.
 */
package com.garlenor.love.project.module.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;

import app.ui.base.BaseActivity;
import app.lib.base.config.ActivityConfig;

import io.rong.callkit.R;

import java.util.List;

public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    public FixBugViewpager mViewPager;
    @BindView(com.mahua.appname.R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @Override
    public int getLayout() {
        return com.mahua.appname.R.layout.activity_show_image;
    }

    @Override
    public void initView() {
        // Pushes the back button below the status bar, which is needed because fitsSystemWindows
        // is turned off in updateActivityConfig.
        if (ivBack != null)
            BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        picUrls = intent.getStringArrayListExtra("picUrls");
        // With no URLs the method returns before any adapter or listener is installed, so the
        // pager stays empty.
        if (picUrls == null || picUrls.size() == 0)
            return;
        try {
            mViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return picUrls != null ? picUrls.size() : 0;
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup containers, int positions) {
                    // Each page gets a fresh PhotoView rather than a reused one, and destroyItem
                    // removes it again, so only the pages the ViewPager keeps alive stay attached.
                    PhotoView view = new PhotoView(ShowImageActivity.this);
                    String picUrl = picUrls.get(positions);
                    Glide.with(ShowImageActivity.this)
                            .load(picUrl).into(view);
                    containers.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup containers, int positions, Object objects) {
                    containers.removeView((View) objects);
                }

                // POSITION_NONE makes the pager rebuild every page whenever the adapter is
                // notified of a change, instead of keeping existing views.
                @Override
                public int getItemPosition(Object object) {
                    return POSITION_NONE;
                }
            });
            // Jumps without animation. The counter is one-based while position is zero-based:
            // position 2 with 5 URLs shows the third page and the text "3/5".
            mViewPager.setCurrentItem(position, false);
            tvCount.setText((position + 1) + "/" + picUrls.size());
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int positions) {
                    super.onPageSelected(positions);
                    // Keeps the field in step with the visible page, so the counter follows each
                    // swipe.
                    position = positions;
                    tvCount.setText((position + 1) + "/" + picUrls.size());
                }
            });
        } catch (Exception e) {
            // Any failure during pager setup is only logged, and the screen keeps whatever state
            // had been reached.
            e.printStackTrace();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes the status bar transparent once the window is attached, so the images show through
        // it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
    }

    /**
     * Zero-based index of the page shown; it is read from the Intent and updated on every page
     * change.
     */
    public int position;
    /**
     * URLs from the "picUrls" extra; null when the extra is missing.
     */
    public List<String> picUrls;

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        // Lets content extend under the status bar; the back button's top margin in initView makes
        // up for this.
        activityConfig.setFitsSystemWindows(false);
    }


    @OnClick({R.id.iv_back})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
        }
    }
}
