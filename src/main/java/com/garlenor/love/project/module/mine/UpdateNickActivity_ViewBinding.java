/*
 * Connects UpdateNickActivity's two view fields to the views with the matching ids under source,
 * and fails if either view is missing or has the wrong type. unbind nulls both fields and the
 * target reference, so a second call throws IllegalStateException.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class UpdateNickActivity_ViewBinding implements Unbinder {
  private UpdateNickActivity target;

  public UpdateNickActivity_ViewBinding(UpdateNickActivity target, View source) {
    this.target = target;

    target.mEtNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'mEtNick'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNick = null;
    target.tvCount = null;
  }
}
