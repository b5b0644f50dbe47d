/*
 * Plays a bundled raw video in a VideoView with the toolbar hidden; the back icon closes the
 * screen and onDestroy stops playback.
 */
package com.garlenor.love.project.module.mine;

import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import app.lib.base.config.ActivityConfig;
import app.ui.base.BaseActivity;

import io.rong.callkit.R;

public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.video_view)
    VideoView mVideoView;

    @Override
    public int getLayout() {
        return com.mahua.appname.R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        // Builds an android.resource URI from the package name and the numeric id of the raw
        // resource. That id comes from the io.rong.callkit R class, while the layout comes from
        // the app's own R.
        StringBuilder path = new StringBuilder()
                .append("android.resource://")
                .append(getPackageName())
                .append("/raw/")
                .append(R.raw.video_play);
        mVideoView.setVideoURI(Uri.parse(path.toString()));
        mVideoView.start();
    }

    @OnClick({R.id.iv_back})
    public void onClickViewed(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        activityConfig.setShowToolbar(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the reference is cleared; once cleared, the null check skips the
        // stop.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }
}
