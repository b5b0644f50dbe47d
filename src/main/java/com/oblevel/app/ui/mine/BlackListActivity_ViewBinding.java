/*
 * Binds BlackListActivity's recycler view from source and clears it in unbind. There are no click
 * handlers, so that one field is the only state to release. A second unbind throws
 * IllegalStateException.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class BlackListActivity_ViewBinding implements Unbinder {
  public BlackListActivity target;

  public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
