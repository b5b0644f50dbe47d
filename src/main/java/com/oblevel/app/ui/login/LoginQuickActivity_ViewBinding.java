/*
 * Wires a LoginQuickActivity's inflated layout to the activity: the constructor looks up four
 * required views under source, stores the protocol view as a TextView in target.tvProtocol, and
 * routes clicks on all four to target.onClickViewed through debouncing listeners. unbind may run
 * only once, and it clears the activity field and every listener set here.
 */
package com.oblevel.app.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class LoginQuickActivity_ViewBinding implements Unbinder {
  public LoginQuickActivity target;

  /**
   * Each view is kept here only so unbind can detach its listener; the activity itself keeps just
   * tvProtocol.
   */
  public View viewTvProtocol;

  public View viewTvQuicklyLogin;

  public View viewTvWechatLogin;

  public View viewTvPhoneLogin;

  public LoginQuickActivity_ViewBinding(final LoginQuickActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView reports if the id is absent from source;
    // this one view serves as both the bound field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClickViewed'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quickly_login, "method 'onClickViewed'");
    viewTvQuicklyLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "method 'onClickViewed'");
    viewTvWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onClickViewed'");
    viewTvPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and nulled before anything is cleared, so a second call finds
    // null and throws instead of clearing twice.
    LoginQuickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProtocol = null;

    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvQuicklyLogin.setOnClickListener(null);
    viewTvQuicklyLogin = null;
    viewTvWechatLogin.setOnClickListener(null);
    viewTvWechatLogin = null;
    viewTvPhoneLogin.setOnClickListener(null);
    viewTvPhoneLogin = null;
  }
}
