/*
 * Binds NoticeSettingActivity's two switch fields to views of an inflated layout, and clears them
 * in unbind.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  public NoticeSettingActivity target;

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
    this.target = target;

    // A missing view, or one that is not a Switch, throws an error naming the field.
    target.aSwitch3 = Utils.findRequiredViewAsType(source, R.id.switch3, "field 'aSwitch3'", Switch.class);
    target.aSwitch4 = Utils.findRequiredViewAsType(source, R.id.switch4, "field 'aSwitch4'", Switch.class);
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSwitch3 = null;
    target.aSwitch4 = null;
  }
}
