/*
 * Connects EditUserInfoActivity to its inflated layout. The constructor looks up seventeen views
 * by resource id and stores them in the activity's fields. It also attaches debouncing listeners
 * to thirteen clickable views, and every one of them forwards to the activity's single
 * onClickViewed handler. The binding keeps its own references to those thirteen views so unbind
 * can detach their listeners later. The constructor needs every id present in source, and unbind
 * may run only once; after it, the activity's view fields are null and clicks no longer reach the
 * activity.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind nulls it first, so a second unbind call
     * finds null and throws instead of touching the views again.
     */
    public EditUserInfoActivity target;
    /**
     * Each of these fields holds a view whose click listener unbind must clear; the description
     * text, replay icon and voice play icon are also stored on the activity, while the other ten
     * are click targets only.
     */
    public View viewTvDesc;
    public View viewIvReplay;
    public View viewIvVoicePlay;
    public View viewLlNick;
    public View viewLlAge;
    public View viewLlMarried;
    public View viewLlHeight;
    public View viewConstraintLayoutDesc;
    public View viewLlHead;
    public View viewLlAudio;
    public View viewLlCode;
    public View viewLlSex;
    public View viewLlCity;

    /**
     * Every lookup goes through Butterknife Utils, which throws IllegalStateException, quoting the
     * description string, when an id is absent from source or the view has the wrong type, so a
     * layout that drops or retypes one of these ids fails here at bind time rather than later with
     * a null.
     */
    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: the listener is attached to this exact
        // object, and the same object is saved into the matching view field for unbind.
        View view;
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
        // Looked up untyped first and then cast, so one lookup serves both the activity's tvDesc
        // field and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClickViewed'");
        target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        this.viewTvDesc = view;
        // The debouncing listener drops clicks that arrive while an earlier debounced click is
        // still being handled, so a rapid double tap reaches onClickViewed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same method, so the clicked view p0
                // is the only clue to which of the thirteen views was tapped.
                target.onClickViewed(p0);
            }
        });
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvMarried = Utils.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerview_photo, "field 'mRvPhoto'", RecyclerView.class);
        target.tvGoAudio = Utils.findRequiredViewAsType(source, R.id.tv_go_audio, "field 'tvGoAudio'", TextView.class);
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        // Same pattern as tvDesc: one lookup feeds both the ivReplay field and its click listener.
        view = Utils.findRequiredView(source, R.id.iv_replay, "field 'ivReplay' and method 'onClickViewed'");
        target.ivReplay = Utils.castView(view, R.id.iv_replay, "field 'ivReplay'", ImageView.class);
        this.viewIvReplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
        // Same pattern again for the voice play icon, which is both an activity field and a click
        // target.
        view = Utils.findRequiredView(source, R.id.iv_voice_play, "field 'ivVoicePlay' and method 'onClickViewed'");
        target.ivVoicePlay = Utils.castView(view, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
        this.viewIvVoicePlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit, "field 'ivAudit'", ImageView.class);
        target.ivDescAudit = Utils.findRequiredViewAsType(source, R.id.iv_desc_audit, "field 'ivDescAudit'", ImageView.class);
        target.ivNameAudit = Utils.findRequiredViewAsType(source, R.id.iv_name_audit, "field 'ivNameAudit'", ImageView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        // From here on the views are click targets only: nothing is stored on the activity, and a
        // missing id is reported under the method name in the description string.
        view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onClickViewed'");
        this.viewLlNick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_age, "method 'onClickViewed'");
        this.viewLlAge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_married, "method 'onClickViewed'");
        this.viewLlMarried = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_height, "method 'onClickViewed'");
        this.viewLlHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_layout_desc, "method 'onClickViewed'");
        this.viewConstraintLayoutDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClickViewed'");
        this.viewLlHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_audio, "method 'onClickViewed'");
        this.viewLlAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClickViewed'");
        this.viewLlCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClickViewed'");
        this.viewLlSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClickViewed'");
        this.viewLlCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
    }

    /**
     * Works in a fixed order: the guard and the nulling of this.target come first, so a repeated
     * call throws before any view is dereferenced; then the activity's fields are cleared, then
     * each listener view is detached and forgotten.
     */
    @Override
    public void unbind() {
        EditUserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases the activity's references to the torn-down layout; any activity code that reads
        // these fields after unbind sees null.
        target.ivHead = null;
        target.tvDesc = null;
        target.tvNick = null;
        target.tvSex = null;
        target.tvMarried = null;
        target.tvHeight = null;
        target.tvAge = null;
        target.mRvPhoto = null;
        target.tvGoAudio = null;
        target.tvInviteCode = null;
        target.ivReplay = null;
        target.tvVoiceDuration = null;
        target.ivVoicePlay = null;
        target.ivAudit = null;
        target.ivDescAudit = null;
        target.ivNameAudit = null;
        target.tvCity = null;

        // Each anonymous listener captures target, so removing it breaks the link from view to
        // activity; without this, a view that outlives the binding would still call onClickViewed.
        viewTvDesc.setOnClickListener(null);
        this.viewTvDesc = null;
        viewIvReplay.setOnClickListener(null);
        this.viewIvReplay = null;
        viewIvVoicePlay.setOnClickListener(null);
        this.viewIvVoicePlay = null;
        viewLlNick.setOnClickListener(null);
        this.viewLlNick = null;
        viewLlAge.setOnClickListener(null);
        this.viewLlAge = null;
        viewLlMarried.setOnClickListener(null);
        this.viewLlMarried = null;
        viewLlHeight.setOnClickListener(null);
        this.viewLlHeight = null;
        viewConstraintLayoutDesc.setOnClickListener(null);
        this.viewConstraintLayoutDesc = null;
        viewLlHead.setOnClickListener(null);
        this.viewLlHead = null;
        viewLlAudio.setOnClickListener(null);
        this.viewLlAudio = null;
        viewLlCode.setOnClickListener(null);
        this.viewLlCode = null;
        viewLlSex.setOnClickListener(null);
        this.viewLlSex = null;
        viewLlCity.setOnClickListener(null);
        this.viewLlCity = null;
    }
}
