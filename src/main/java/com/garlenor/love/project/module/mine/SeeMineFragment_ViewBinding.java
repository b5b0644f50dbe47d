/*
 * Binds SeeMineFragment's six view fields and the btn_see click handler from a source view, and
 * undoes both in unbind. Each lookup goes through Butter Knife's findRequired methods, which throw
 * if the view is absent from the layout. Clicks pass through a DebouncingOnClickListener to
 * target.onClickViewed. The button itself is kept in btnSeeView so unbind can still remove its
 * listener after target has been cleared.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class SeeMineFragment_ViewBinding implements Unbinder {
  public SeeMineFragment target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  public View btnSeeView;

  public SeeMineFragment_ViewBinding(final SeeMineFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_see, "method 'onClickViewed'");
    btnSeeView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SeeMineFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mConstraintLayout = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvDesc = null;

    // Removing the listener stops the button from holding a reference to the fragment through the
    // anonymous listener.
    btnSeeView.setOnClickListener(null);
    btnSeeView = null;
  }
}
