/*
 * Finds the edit field and the counter by id in the given root and assigns them to
 * EditSignActivity. unbind nulls both and throws if called a second time.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class EditSignActivity_ViewBinding implements Unbinder {
  public EditSignActivity target;

  public EditSignActivity_ViewBinding(EditSignActivity target, View source) {
    this.target = target;

    target.mEditIntro = Utils.findRequiredViewAsType(source, R.id.edit_sign, "field 'mEditIntro'", EditText.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
  }

  @Override
  public void unbind() {
    EditSignActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditIntro = null;
    target.tvSignCount = null;
  }
}
