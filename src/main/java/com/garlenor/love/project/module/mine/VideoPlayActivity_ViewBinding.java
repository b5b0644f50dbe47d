/*
 * Connects VideoPlayActivity to its layout. The constructor looks up the required views in source,
 * stores the video view into the activity and wires the back button. unbind undoes both and may
 * run only once.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.callkit.R;

/**
 * Binds VideoPlayActivity's video view and sends clicks on the back button (the literal id of its
 * @OnClick) to onClickViewed.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
    public VideoPlayActivity target;

    public View backView;

    public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or holds another view type; the quoted text names the field
        // in that error.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
        backView = view;
        // Drops clicks that come right after one already handled, so a quick double tap calls
        // onClickViewed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        // A null target marks bindings already cleared, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;

        // Removing the listener drops its hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
