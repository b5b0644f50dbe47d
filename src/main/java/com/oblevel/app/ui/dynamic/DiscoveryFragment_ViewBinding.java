/*
 * Finds DiscoveryFragment's views in the inflated layout and connects the publish view and the
 * three tab views to onClickViewed. unbind undoes all of this. The constructor writes straight
 * into the fragment's public fields, so those fields must stay public and keep their types. Each
 * clickable view is also kept here so that unbind can detach its listener.
 */
package com.oblevel.app.ui.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  private View viewPublish;

  private View viewTabGz;

  private View viewTabHot;

  private View viewTabLatest;

  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout and the field must agree.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    // This pager id comes from io.rong.callkit's R class rather than the app's, so the layout has
    // to use that id.
    target.mViewPager = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onClickViewed'");
    target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    viewPublish = view;
    // A debouncing listener drops rapid repeat taps before onClickViewed sees them. Every
    // clickable view shares this one handler, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_gz, "field 'ivTabGz' and method 'onClickViewed'");
    target.ivTabGz = Utils.castView(view, R.id.iv_tab_gz, "field 'ivTabGz'", ImageView.class);
    viewTabGz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_hot, "field 'ivTabHot' and method 'onClickViewed'");
    target.ivTabHot = Utils.castView(view, R.id.iv_tab_hot, "field 'ivTabHot'", ImageView.class);
    viewTabHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_latest, "field 'ivTabLatest' and method 'onClickViewed'");
    target.ivTabLatest = Utils.castView(view, R.id.iv_tab_latest, "field 'ivTabLatest'", ImageView.class);
    viewTabLatest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayout = null;
    target.mViewPager = null;
    target.ivPublish = null;
    target.ivTabGz = null;
    target.ivTabHot = null;
    target.ivTabLatest = null;

    // Removing the listeners releases the anonymous classes' references to the fragment.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewTabGz.setOnClickListener(null);
    viewTabGz = null;
    viewTabHot.setOnClickListener(null);
    viewTabHot = null;
    viewTabLatest.setOnClickListener(null);
    viewTabLatest = null;
  }
}
