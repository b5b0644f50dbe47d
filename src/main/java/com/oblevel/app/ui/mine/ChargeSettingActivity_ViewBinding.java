/*
 * Binds ChargeSettingActivity's fields to views found by id in the given root and attaches click
 * listeners that forward to onClickViewed. The constructor must run before the activity reads
 * those fields. unbind reverses the work once by nulling the fields and detaching the listeners,
 * and it throws if called again.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class ChargeSettingActivity_ViewBinding implements Unbinder {
  public ChargeSettingActivity target;

  public View viewConstraintLayout1;

  public View viewSubtitle1;

  public View viewSubtitle2;

  public ChargeSettingActivity_ViewBinding(final ChargeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // error names the field given in the string.
    target.tvMsgPrice = Utils.findRequiredViewAsType(source, R.id.tv_msg_price, "field 'tvMsgPrice'", TextView.class);
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_voice_price, "field 'tvVoicePrice'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    target.aSwitchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'aSwitchVoice'", Switch.class);
    target.aSwitchVideo = Utils.findRequiredViewAsType(source, R.id.switch_video, "field 'aSwitchVideo'", Switch.class);
    target.constraintVideo = Utils.findRequiredViewAsType(source, R.id.constraint_layout3, "field 'constraintVideo'", ConstraintLayout.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_layout2, "field 'constraintLayout2'", ConstraintLayout.class);
    // The three clickable views are kept in fields so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.constraint_layout1, "method 'onClickViewed'");
    viewConstraintLayout1 = view;
    // The debouncing listener collapses rapid repeated taps, so one burst opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtitle1, "method 'onClickViewed'");
    viewSubtitle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtitle2, "method 'onClickViewed'");
    viewSubtitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeSettingActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgPrice = null;
    target.tvVoicePrice = null;
    target.tvVideoPrice = null;
    target.aSwitchVoice = null;
    target.aSwitchVideo = null;
    target.constraintVideo = null;
    target.constraintLayout2 = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // target.
    viewConstraintLayout1.setOnClickListener(null);
    viewConstraintLayout1 = null;
    viewSubtitle1.setOnClickListener(null);
    viewSubtitle1 = null;
    viewSubtitle2.setOnClickListener(null);
    viewSubtitle2 = null;
  }
}
