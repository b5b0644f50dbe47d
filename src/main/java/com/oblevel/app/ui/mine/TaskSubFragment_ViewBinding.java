/*
 * Butter Knife binding that finds the recyclerview view in the inflated layout, stores it in the
 * fragment's mRecyclerView, and clears that field again on unbind.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class TaskSubFragment_ViewBinding implements Unbinder {
  public TaskSubFragment target;

  public TaskSubFragment_ViewBinding(TaskSubFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskSubFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
