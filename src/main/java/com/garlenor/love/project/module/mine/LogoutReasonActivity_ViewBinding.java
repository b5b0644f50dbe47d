/*
 * Connects LogoutReasonActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by ID in `source`, casts it, and stores it in the target's field.
 * For the six clickable views it also keeps its own reference and installs a listener that
 * forwards to onClickViewed. unbind reverses this once: it nulls the target's fields, detaches
 * those listeners and drops its own references.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class LogoutReasonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call; unbind uses a null value to
   * detect a second call.
   */
  public LogoutReasonActivity target;

  /**
   * These six references exist only so unbind can remove the click listeners it attached.
   */
  public View reason1View;
  public View reason2View;
  public View reason3View;
  public View logoutView;
  public View getCodeView;
  public View sureView;

  public LogoutReasonActivity_ViewBinding(final LogoutReasonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the layout lacks the ID, so
    // a missing view surfaces at bind time rather than as a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.tv_reason1, "field 'tvReason1' and method 'onClickViewed'");
    target.tvReason1 = Utils.castView(view, R.id.tv_reason1, "field 'tvReason1'", TextView.class);
    reason1View = view;
    // The debouncing listener ignores rapid repeat taps, which keeps one quick double tap from
    // firing onClickViewed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason2, "field 'tvReason2' and method 'onClickViewed'");
    target.tvReason2 = Utils.castView(view, R.id.tv_reason2, "field 'tvReason2'", TextView.class);
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason3, "field 'tvReason3' and method 'onClickViewed'");
    target.tvReason3 = Utils.castView(view, R.id.tv_reason3, "field 'tvReason3'", TextView.class);
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The two panels and the two text fields are bound without listeners, because the activity
    // only toggles or reads them.
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_layout2, "field 'constraintLayout2'", ConstraintLayout.class);
    target.constraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout1'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClickViewed'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClickViewed'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClickViewed'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutReasonActivity target = this.target;
    // A second unbind throws instead of silently nulling fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, which is why the countdown callback
    // checks tvGetCode before using it.
    target.tvReason1 = null;
    target.tvReason2 = null;
    target.tvReason3 = null;
    target.constraintLayout2 = null;
    target.constraintLayout1 = null;
    target.tvLogout = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.tvGetCode = null;
    target.tvSure = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a path
    // back to the activity.
    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    reason3View.setOnClickListener(null);
    reason3View = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
