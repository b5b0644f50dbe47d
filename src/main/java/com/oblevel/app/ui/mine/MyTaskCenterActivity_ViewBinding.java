/*
 * Wires MyTaskCenterActivity's six annotated fields and its back-button handler to the views of an
 * inflated layout. The back button is looked up once and serves both as the ivBack field and as
 * the click source. unbind clears every field and the listener, and may run only once.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.garlenor.love.project.widget.ExtendTabLayout;

public class MyTaskCenterActivity_ViewBinding implements Unbinder {
  public MyTaskCenterActivity target;
  /**
   * Holds the back button so that unbind can remove its listener.
   */
  public View view;

  public MyTaskCenterActivity_ViewBinding(MyTaskCenterActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScoreNum = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tvScoreNum'", TextView.class);
    // One lookup serves both the field and the click binding, so the quoted text names both uses
    // for error messages.
    View view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
    // castView checks that the view found really is an ImageView before it is stored.
    target.ivBack = Utils.castView(view, io.rong.callkit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.view = view;
    // Repeated quick taps are debounced before reaching onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ExtendTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyTaskCenterActivity target = this.target;
    // Guards against a second unbind after the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvTitle = null;
    target.tvScoreNum = null;
    target.ivBack = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    view.setOnClickListener(null);
    view = null;
  }
}
