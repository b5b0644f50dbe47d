/*
 * Binds MineFragment to its inflated layout with ButterKnife. The constructor looks up each
 * required view by id, stores the ten @BindView fields on the fragment and attaches a click
 * listener to eighteen views. Each listener forwards to onClickViewed. Views that carry a listener
 * are also kept here, so unbind can detach the listener and release the view. The constructor must
 * run after the layout exists, and unbind may run only once per binding.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and uses that null to detect a second call.
   */
  public MineFragment target;

  public View ivHeadView;
  public View tvUseridView;
  public View ivXdzhView;
  public View ivBindView;
  public View ivCzView;
  public View ivSyView;
  public View ivKqView;
  public View ivTaskView;
  public View ivYqyjView;
  public View ivWyrzView;
  public View ivHelpView;
  public View ivSettingView;
  public View btnVipView;
  public View ivEditView;
  public View tv10View;
  public View tv11View;
  public View tv12View;
  public View ivCopyView;

  /**
   * Every lookup here is required, so a layout missing any of these ids fails during binding
   * rather than later on first use.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The string is only the description used in the error message if the id is missing. For views
    // that both fill a field and take a click, the view is found once, cast and then reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClickViewed'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores a second click that arrives before ButterKnife's shared flag
    // is reset on the main thread. A rapid double tap therefore reaches onClickViewed once, which
    // in turn starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // Views with no click handler are found and cast in one call and never kept here, because
    // unbind has no listener to remove from them.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_userid, "field 'tvUserid' and method 'onClickViewed'");
    target.tvUserid = Utils.castView(view, R.id.tv_userid, "field 'tvUserid'", TextView.class);
    tvUseridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_me_like_num, "field 'tvAttentionNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_like_me_num, "field 'tvFansNum'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_look_me_num, "field 'tvSeeNum'", TextView.class);
    target.tvSeenMeInc = Utils.findRequiredViewAsType(source, R.id.tv_seen_mine_inc, "field 'tvSeenMeInc'", TextView.class);
    target.ivHeadAudit = Utils.findRequiredViewAsType(source, R.id.iv_head_audit, "field 'ivHeadAudit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_xdzh, "field 'ivXdzh' and method 'onClickViewed'");
    target.ivXdzh = Utils.castView(view, R.id.iv_xdzh, "field 'ivXdzh'", ConstraintLayout.class);
    ivXdzhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind, "field 'ivBind' and method 'onClickViewed'");
    target.ivBind = Utils.castView(view, R.id.iv_bind, "field 'ivBind'", TextView.class);
    ivBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // From here on the views only take a click: no fragment field is set, and the view is kept
    // only in this class for unbind.
    view = Utils.findRequiredView(source, R.id.iv_cz, "method 'onClickViewed'");
    ivCzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sy, "method 'onClickViewed'");
    ivSyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kq, "method 'onClickViewed'");
    ivKqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task, "method 'onClickViewed'");
    ivTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yqyj, "method 'onClickViewed'");
    ivYqyjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wyrz, "method 'onClickViewed'");
    ivWyrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClickViewed'");
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickViewed'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip, "method 'onClickViewed'");
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClickViewed'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv10, "method 'onClickViewed'");
    tv10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv11, "method 'onClickViewed'");
    tv11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv12, "method 'onClickViewed'");
    tv12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClickViewed'");
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so a later unbind call fails at the
    // check above rather than part-way through.
    this.target = null;

    // Clears the ten fragment fields so they no longer hold views of the old layout. A fragment
    // method that reads them after this gets null.
    target.ivHead = null;
    target.tvNick = null;
    target.tvUserid = null;
    target.tvAttentionNum = null;
    target.tvFansNum = null;
    target.tvSeeNum = null;
    target.tvSeenMeInc = null;
    target.ivHeadAudit = null;
    target.ivXdzh = null;
    target.ivBind = null;

    // Each listener holds the fragment through target. Removing the listeners before dropping the
    // view references stops the old views from keeping the fragment alive.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvUseridView.setOnClickListener(null);
    tvUseridView = null;
    ivXdzhView.setOnClickListener(null);
    ivXdzhView = null;
    ivBindView.setOnClickListener(null);
    ivBindView = null;
    ivCzView.setOnClickListener(null);
    ivCzView = null;
    ivSyView.setOnClickListener(null);
    ivSyView = null;
    ivKqView.setOnClickListener(null);
    ivKqView = null;
    ivTaskView.setOnClickListener(null);
    ivTaskView = null;
    ivYqyjView.setOnClickListener(null);
    ivYqyjView = null;
    ivWyrzView.setOnClickListener(null);
    ivWyrzView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tv10View.setOnClickListener(null);
    tv10View = null;
    tv11View.setOnClickListener(null);
    tv11View = null;
    tv12View.setOnClickListener(null);
    tv12View = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
  }
}
