/*
 * Connects MyDiamondActivity's annotated fields and its onClickViewed handler to the views of an
 * inflated layout. The constructor looks up each view by id, writes it into the target's public
 * fields, and gives the back, record and ali views listeners that forward clicks to onClickViewed.
 * unbind undoes this and may run only once.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

/**
 * Keeps the target and the three clickable views so that unbind can detach their listeners.
 */
public class MyDiamondActivity_ViewBinding implements Unbinder {
  public MyDiamondActivity target;
  public View backView;
  public View recordView;
  public View aliView;

  public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
    this.target = target;

    // Throws at once if a view is missing or has the wrong type; the quoted text names the field
    // in that error.
    target.mConstraintLayoutTitle = Utils.findRequiredViewAsType(source, R.id.constraint_layout_title, "field 'mConstraintLayoutTitle'", ConstraintLayout.class);
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvDiamondNum'", TextView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'mRecyclerView1'", RecyclerView.class);
    View view;
    // The back button's id comes from another R class than the other views.
    view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "method 'onClickViewed'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClickViewed'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout_ali, "method 'onClickViewed'");
    aliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyDiamondActivity target = this.target;
    // A second unbind fails here instead of dereferencing views it has already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutTitle = null;
    target.tvDiamondNum = null;
    target.mRecyclerView2 = null;
    target.mRecyclerView1 = null;

    // Detaching the listeners stops the views from keeping the activity reachable through target.
    backView.setOnClickListener(null);
    backView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    aliView.setOnClickListener(null);
    aliView = null;
  }
}
