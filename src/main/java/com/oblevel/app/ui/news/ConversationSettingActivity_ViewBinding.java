/*
 * Connects the views of a conversation-settings screen to the fields of a
 * ConversationSettingActivity and sends clicks on seven container views to its onClickViewed
 * method. The constructor looks up each view by id inside the given source view and casts it when
 * a typed field needs it. It also keeps its own reference to every clickable view so that unbind
 * can detach the listeners later. unbind may run only once: it nulls the activity's view fields,
 * then removes each listener and drops the stored view.
 */
package com.oblevel.app.ui.news;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ConversationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind runs. Null afterwards means the binding is already
   * cleared.
   */
  public ConversationSettingActivity target;

  /**
   * These seven click-target references are set in the constructor and exist only so that unbind
   * can remove each listener.
   */
  public View constraintLayout4;

  public View constraintLayout7;

  public View constraintLayout1;

  public View constraintLayout3;

  public View constraintLayout5;

  public View constraintLayout6;

  public View constraintLayout8;

  /**
   * The Utils lookups throw when an id is missing from source or the view has the wrong type, and
   * the quoted description names the affected field or method in that error.
   */
  public ConversationSettingActivity_ViewBinding(final ConversationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
    target.mConstraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_layout2, "field 'mConstraintLayout2'", ConstraintLayout.class);
    // One view serves two roles here: it fills the typed field mConstraintLayout4 and it receives
    // the click listener. castView checks that it really is a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.constraint_layout4, "field 'mConstraintLayout4' and method 'onClickViewed'");
    target.mConstraintLayout4 = Utils.castView(view, R.id.constraint_layout4, "field 'mConstraintLayout4'", ConstraintLayout.class);
    constraintLayout4 = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted after the current
    // click has run, so a burst of taps reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout7, "field 'mConstraintLayout7' and method 'onClickViewed'");
    target.mConstraintLayout7 = Utils.castView(view, R.id.constraint_layout7, "field 'mConstraintLayout7'", ConstraintLayout.class);
    constraintLayout7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.mView6 = Utils.findRequiredView(source, R.id.view6, "field 'mView6'");
    target.mView3 = Utils.findRequiredView(source, R.id.view3, "field 'mView3'");
    // view1 is resolved through io.rong.callkit's R class, not the app's R.
    target.mView1 = Utils.findRequiredView(source, io.rong.callkit.R.id.view1, "field 'mView1'");
    target.mSwitchTop = Utils.findRequiredViewAsType(source, R.id.switch_msg_top, "field 'mSwitchTop'", Switch.class);
    // constraint_layout1, 3, 5, 6 and 8 have no field in the activity. They are held only in this
    // binding so their listeners can be attached and later removed.
    view = Utils.findRequiredView(source, R.id.constraint_layout1, "method 'onClickViewed'");
    constraintLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout3, "method 'onClickViewed'");
    constraintLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout5, "method 'onClickViewed'");
    constraintLayout5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout6, "method 'onClickViewed'");
    constraintLayout6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout8, "method 'onClickViewed'");
    constraintLayout8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationSettingActivity target = this.target;
    // A second call fails here instead of running on, because the listener fields below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.tvBlack = null;
    target.mConstraintLayout2 = null;
    target.mConstraintLayout4 = null;
    target.mConstraintLayout7 = null;
    target.mView6 = null;
    target.mView3 = null;
    target.mView1 = null;
    target.mSwitchTop = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released activity.
    constraintLayout4.setOnClickListener(null);
    constraintLayout4 = null;
    constraintLayout7.setOnClickListener(null);
    constraintLayout7 = null;
    constraintLayout1.setOnClickListener(null);
    constraintLayout1 = null;
    constraintLayout3.setOnClickListener(null);
    constraintLayout3 = null;
    constraintLayout5.setOnClickListener(null);
    constraintLayout5 = null;
    constraintLayout6.setOnClickListener(null);
    constraintLayout6 = null;
    constraintLayout8.setOnClickListener(null);
    constraintLayout8 = null;
  }
}
