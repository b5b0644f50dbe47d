/*
 * Binds CertificationCenterActivity's views: it fills the eight status view fields and attaches
 * debouncing click listeners to the three row layouts, each forwarding to onClickViewed. The
 * layouts are not stored on the activity; the binder keeps them in viewLayout1–3 only so unbind
 * can detach their listeners. unbind clears everything once and throws IllegalStateException on a
 * repeat call.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class CertificationCenterActivity_ViewBinding implements Unbinder {
  public CertificationCenterActivity target;

  /**
   * Holds constraint_layout1, the phone-binding row; it has no matching field on the activity.
   */
  public View viewLayout1;

  public View viewLayout2;

  public View viewLayout3;

  public CertificationCenterActivity_ViewBinding(final CertificationCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // Each of these lookups throws if its id is missing from the layout or has a different view
    // type. The activity's onResume calls setVisibility on all of these views.
    target.ivGoPhone = Utils.findRequiredViewAsType(source, R.id.iv_go_phone, "field 'ivGoPhone'", ImageView.class);
    target.ivPhoneDone = Utils.findRequiredViewAsType(source, R.id.iv_phone_done, "field 'ivPhoneDone'", ImageView.class);
    target.ivGoShiming = Utils.findRequiredViewAsType(source, R.id.iv_go_shiming, "field 'ivGoShiming'", ImageView.class);
    target.ivShimingDone = Utils.findRequiredViewAsType(source, R.id.iv_shiming_done, "field 'ivShimingDone'", ImageView.class);
    target.ivGoZhenren = Utils.findRequiredViewAsType(source, R.id.iv_go_zhenren, "field 'ivGoZhenren'", ImageView.class);
    target.ivZhenrenDone = Utils.findRequiredViewAsType(source, R.id.iv_zhenren_done, "field 'ivZhenrenDone'", ImageView.class);
    target.tvZhenrenShz = Utils.findRequiredViewAsType(source, R.id.tv_zhenren_shz, "field 'tvZhenrenShz'", TextView.class);
    target.ivAward = Utils.findRequiredViewAsType(source, R.id.iv_award, "field 'ivAward'", ImageView.class);
    // The description names only the method, because this layout is bound for clicks and not for a
    // field.
    view = Utils.findRequiredView(source, R.id.constraint_layout1, "method 'onClickViewed'");
    viewLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout2, "method 'onClickViewed'");
    viewLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout3, "method 'onClickViewed'");
    viewLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertificationCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the guard above.
    this.target = null;

    target.ivGoPhone = null;
    target.ivPhoneDone = null;
    target.ivGoShiming = null;
    target.ivShimingDone = null;
    target.ivGoZhenren = null;
    target.ivZhenrenDone = null;
    target.tvZhenrenShz = null;
    target.ivAward = null;

    // The listeners are removed so the row layouts stop forwarding taps to the released activity.
    // The stored references are then dropped.
    viewLayout1.setOnClickListener(null);
    viewLayout1 = null;
    viewLayout2.setOnClickListener(null);
    viewLayout2 = null;
    viewLayout3.setOnClickListener(null);
    viewLayout3 = null;
  }
}
