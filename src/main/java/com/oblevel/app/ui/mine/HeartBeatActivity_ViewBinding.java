/*
 * Binds the activity's views: each required view is looked up by id and stored in the matching
 * activity field, and the two add buttons get debounced click listeners that forward to
 * onClickViewed. unbind reverses this by clearing the fields and listeners, and a second call
 * throws because the target is already gone.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class HeartBeatActivity_ViewBinding implements Unbinder {
    public HeartBeatActivity target;

    public HeartBeatActivity_ViewBinding(HeartBeatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or of another type, and the quoted
        // field name appears in that error.
        target.mRecyclerViewTxt = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'mRecyclerViewTxt'", RecyclerView.class);
        target.mRecyclerViewAudio = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'mRecyclerViewAudio'", RecyclerView.class);
        target.tvHeartCount = Utils.findRequiredViewAsType(source, R.id.tv_heart_count, "field 'tvHeartCount'", TextView.class);
        target.tvHeartAudioCount = Utils.findRequiredViewAsType(source, R.id.tv_heart_audio_count, "field 'tvHeartAudioCount'", TextView.class);
        target.mGroupTxt = Utils.findRequiredViewAsType(source, R.id.group_txt, "field 'mGroupTxt'", Group.class);
        target.mGroupAudio = Utils.findRequiredViewAsType(source, R.id.group_audio, "field 'mGroupAudio'", Group.class);
        target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
        target.mRecyclerViewImage = Utils.findRequiredViewAsType(source, R.id.recycler_view3, "field 'mRecyclerViewImage'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_add_txt, "method 'onClickViewed'");
        addTxtView = view;
        // The debounced listener passes the clicked view on, so onClickViewed can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_audio, "method 'onClickViewed'");
        addAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
    }

    @Override
    public void unbind() {
        HeartBeatActivity target = this.target;
        // The target is nulled first, so a repeated unbind hits this check instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewTxt = null;
        target.mRecyclerViewAudio = null;
        target.tvHeartCount = null;
        target.tvHeartAudioCount = null;
        target.mGroupTxt = null;
        target.mGroupAudio = null;
        target.tvImgCount = null;
        target.mRecyclerViewImage = null;

        addTxtView.setOnClickListener(null);
        addTxtView = null;
        addAudioView.setOnClickListener(null);
        addAudioView = null;
    }

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    public View addTxtView;
    public View addAudioView;
}
