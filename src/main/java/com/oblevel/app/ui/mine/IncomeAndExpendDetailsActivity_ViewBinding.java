/*
 * Binds IncomeAndExpendDetailsActivity's tab layout, view pager and constraint layout from the
 * inflated view, each lookup failing if its id is missing or of the wrong type. The pager id comes
 * from io.rong.callkit.R, the others from the app's R. unbind clears all three fields once and
 * throws IllegalStateException if called again.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.garlenor.love.project.widget.ExtendTabLayout;

public class IncomeAndExpendDetailsActivity_ViewBinding implements Unbinder {
  public IncomeAndExpendDetailsActivity target;

  public IncomeAndExpendDetailsActivity_ViewBinding(IncomeAndExpendDetailsActivity target,
      View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ExtendTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    IncomeAndExpendDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mConstraintLayout = null;
  }
}
