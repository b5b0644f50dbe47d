/*
 * Wires a RealCertificationActivity's layout: the constructor finds the next button and the sample
 * image inside source and gives each a debounced listener that passes the tapped view to the
 * activity's onClickViewed. unbind later detaches both listeners and drops every reference. The
 * constructor runs once per inflated layout, and unbind may run only once.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

/**
 * Sends the clicks of btn_next and of the sample photo (iv_example) to onClickViewed.
 */
public class RealCertificationActivity_ViewBinding implements Unbinder {
  public RealCertificationActivity target;

  public View viewNext;

  public View viewSample;

  public RealCertificationActivity_ViewBinding(final RealCertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id; the description string names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickViewed'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_example, "method 'onClickViewed'");
    viewSample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws, so the listeners are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSample.setOnClickListener(null);
    viewSample = null;
  }
}
