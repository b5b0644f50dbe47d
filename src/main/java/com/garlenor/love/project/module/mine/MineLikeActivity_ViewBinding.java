/*
 * Connects MineLikeActivity's tab layout, pager and root layout to the inflated views and clears
 * them again on unbind. None of these views get click listeners.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.garlenor.love.project.widget.ExtendTabLayout;

public class MineLikeActivity_ViewBinding implements Unbinder {
  public MineLikeActivity target;

  public MineLikeActivity_ViewBinding(MineLikeActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ExtendTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MineLikeActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mConstraintLayout = null;
  }
}
