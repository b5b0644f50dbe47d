/*
 * Wires the fragment's two view fields to views found by id under the given root. unbind clears
 * them again so the fragment holds no views after teardown.
 */
package com.garlenor.love.project.module.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CloseFriendFragment_ViewBinding implements Unbinder {
  public CloseFriendFragment target;

  public CloseFriendFragment_ViewBinding(CloseFriendFragment target, View source) {
    this.target = target;

    // Throws if no view has this id or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CloseFriendFragment target = this.target;
    // Since target is nulled just below, a second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
