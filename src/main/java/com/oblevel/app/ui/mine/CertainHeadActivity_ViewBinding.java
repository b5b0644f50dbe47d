/*
 * Binds CertainHeadActivity's views: it looks up the avatar image and the two buttons, stores them
 * in the activity's fields, and sends clicks on both buttons to onClickViewed through debouncing
 * listeners. unbind clears the fields and listeners once; calling it again throws
 * IllegalStateException.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class CertainHeadActivity_ViewBinding implements Unbinder {
  public CertainHeadActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  public View viewChange;

  public View viewNext;

  public CertainHeadActivity_ViewBinding(final CertainHeadActivity target, View source) {
    this.target = target;

    View view;
    // The avatar view is bound as a field only; it gets no click handler.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onClickViewed'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickViewed'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertainHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call hits the guard above.
    this.target = null;

    target.ivCover = null;
    target.btnChange = null;
    target.btnNext = null;

    // Removing the listeners means a later tap cannot call onClickViewed on an activity whose
    // fields are already null.
    viewChange.setOnClickListener(null);
    viewChange = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
