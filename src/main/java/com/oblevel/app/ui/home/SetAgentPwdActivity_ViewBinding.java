/*
 * Binds the button and the password field of SetAgentPwdActivity by id from the source view, and
 * sets both to null on unbind. unbind can be called once: a second call throws, because target is
 * already cleared.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;

public class SetAgentPwdActivity_ViewBinding implements Unbinder {
  public SetAgentPwdActivity target;

  public SetAgentPwdActivity_ViewBinding(SetAgentPwdActivity target, View source) {
    this.target = target;

    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.mPswEditText = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPswEditText'", MNPasswordEditText.class);
  }

  @Override
  public void unbind() {
    SetAgentPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGo = null;
    target.mPswEditText = null;
  }
}
