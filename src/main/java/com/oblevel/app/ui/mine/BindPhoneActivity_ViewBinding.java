/*
 * Binds BindPhoneActivity's five views: it looks each one up in source, casts it into the
 * activity's field, and routes clicks on the get-code, confirm and clear views to onClickViewed
 * through debouncing listeners. unbind nulls those fields and detaches the listeners. It can run
 * once only; a second call throws IllegalStateException.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, which marks the bindings as cleared and makes a repeat call
   * fail.
   */
  public BindPhoneActivity target;

  /**
   * The three clickable views are kept here so unbind can still reach them to remove their
   * listeners after the activity's fields are nulled.
   */
  public View viewGetCode;

  public View viewSure;

  public View viewClear;

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClickViewed'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClickViewed'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // This id is taken from io.rong.callkit.R, matching the @BindView on ivClear, whereas the
    // other ids come from com.mahua.appname.R.
    view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_clear, "field 'ivClear' and method 'onClickViewed'");
    target.ivClear = Utils.castView(view, io.rong.callkit.R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above rejects any later unbind call.
    this.target = null;

    target.mEditPhone = null;
    target.mEditCode = null;
    // The countdown listener in requestVerifyCode checks this field for null and stops rxTimer
    // once it has been cleared.
    target.tvGetCode = null;
    target.tvSure = null;
    target.ivClear = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
