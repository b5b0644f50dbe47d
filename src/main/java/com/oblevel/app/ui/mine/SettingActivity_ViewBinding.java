/*
 * Connects SettingActivity to its layout: the constructor looks up four required views for the
 * activity's fields and attaches one debouncing click listener to each of nine clickable views,
 * all forwarding to onClickViewed, which dispatches by view id. Every clickable view is kept in
 * its own field so unbind can detach its listener. unbind clears the four activity fields and the
 * nine listeners once; a second call throws IllegalStateException because target is already null.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so it also records whether unbind has run.
   */
  public SettingActivity target;

  /**
   * Each of these view fields exists only so unbind can remove the listener attached in the
   * constructor.
   */
  public View feeView;

  public View constraintLayout4View;

  public View constraintLayout5View;

  public View constraintLayout6View;

  public View constraintLayout2View;

  public View constraintLayout7View;

  public View logoutView;

  public View youngView;

  public View faceView;

  /**
   * The views looked up here must exist in the layout under these ids, and every listener is
   * attached inside this constructor.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised if the view is missing or of the
    // wrong type.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvAppName'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.mGroupFee = Utils.findRequiredViewAsType(source, R.id.group_fee, "field 'mGroupFee'", Group.class);
    target.switch_encode = Utils.findRequiredViewAsType(source, R.id.switch_encode, "field 'switch_encode'", Switch.class);
    // The nine ids wired below match the ones listed on onClickViewed; a new clickable id needs
    // both an entry there and a block here.
    view = Utils.findRequiredView(source, R.id.tv_fee, "method 'onClickViewed'");
    feeView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout4, "method 'onClickViewed'");
    constraintLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout5, "method 'onClickViewed'");
    constraintLayout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout6, "method 'onClickViewed'");
    constraintLayout6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout2, "method 'onClickViewed'");
    constraintLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout7, "method 'onClickViewed'");
    constraintLayout7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClickViewed'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_young, "method 'onClickViewed'");
    youngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face, "method 'onClickViewed'");
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.tvCache = null;
    target.mGroupFee = null;
    target.switch_encode = null;

    // Each listener is removed before its field is nulled so no view keeps calling into the
    // cleared activity.
    feeView.setOnClickListener(null);
    feeView = null;
    constraintLayout4View.setOnClickListener(null);
    constraintLayout4View = null;
    constraintLayout5View.setOnClickListener(null);
    constraintLayout5View = null;
    constraintLayout6View.setOnClickListener(null);
    constraintLayout6View = null;
    constraintLayout2View.setOnClickListener(null);
    constraintLayout2View = null;
    constraintLayout7View.setOnClickListener(null);
    constraintLayout7View = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    youngView.setOnClickListener(null);
    youngView = null;
    faceView.setOnClickListener(null);
    faceView = null;
  }
}
