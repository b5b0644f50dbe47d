/*
 * Butter Knife-style binder that attaches the certification screen's views to its activity. The
 * constructor looks up each required view by id and stores it in the activity's public field. It
 * also gives three views debouncing click listeners, and each of them calls onClickViewed. unbind
 * reverses this by clearing the fields and removing the listeners, and a second call throws.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class GuestCertificationActivity_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    public GuestCertificationActivity target;

    /**
     * These clickable views are kept here so unbind can remove their listeners, including the two
     * that have no field in the activity.
     */
    public View btnNextView;
    public View butStartGatherView;
    public View faceAgreementView;

    public GuestCertificationActivity_ViewBinding(GuestCertificationActivity target, View source) {
        this.target = target;

        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtIdCard'", EditText.class);

        // btn_next is both a field and a click target, so it is found once and then cast for the
        // field.
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickViewed'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        // Butter Knife's debouncing listener ignores quick repeat clicks, so one tap cannot start
        // the server check twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });

        target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
        target.ivClearId = Utils.findRequiredViewAsType(source, R.id.iv_clear_id, "field 'ivClearId'", ImageView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
        target.isCheckBox = Utils.findRequiredViewAsType(source, R.id.is_check_box, "field 'isCheckBox'", CheckBox.class);
        target.scrollView = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.scroll_layout, "field 'scrollView'", ScrollView.class);

        // The start button and the agreement link have no activity field; they are bound only for
        // their clicks.
        view = Utils.findRequiredView(source, R.id.but_start_gather, "method 'onClickViewed'");
        butStartGatherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.face_agreement, "method 'onClickViewed'");
        faceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
    }

    @Override
    public void unbind() {
        GuestCertificationActivity target = this.target;
        // The target is read and cleared before the fields are nulled, so a second unbind fails
        // fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtIdCard = null;
        target.btnNext = null;
        target.ivClearName = null;
        target.ivClearId = null;
        target.relativeLayout = null;
        target.isCheckBox = null;
        target.scrollView = null;

        // Removing the listeners drops their references to the activity, which would otherwise
        // outlive unbind.
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        butStartGatherView.setOnClickListener(null);
        butStartGatherView = null;

        faceAgreementView.setOnClickListener(null);
        faceAgreementView = null;
    }
}
