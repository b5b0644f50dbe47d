/*
 * Connects a ConversationActivity to its layout. The constructor looks up each required view by id
 * and stores it in the matching activity field. For the tappable views it also installs a listener
 * that forwards to the activity's single onClickViewed handler. unbind reverses this: it nulls the
 * activity fields, detaches each listener it set, and may run only once. The gift icon and the tip
 * area take clicks without being stored on the activity.
 */
package com.garlenor.love.project.module.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  public ConversationActivity target;

  /**
   * Each View field keeps a clickable view so unbind can remove its listener; nothing else reads
   * them.
   */
  public View viewMore;

  public View viewLeftHead;

  public View viewRightHead;

  public View viewHeartConver;

  public View viewPic;

  public View viewVoiceCall;

  public View viewVideoCall;

  public View viewBack;

  public View viewNextUnread;

  public View viewGift;

  public View viewConTip;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than later
   * with a null field.
   */
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method only for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClickViewed'");
    // castView checks that the found view is an ImageView before the field takes it.
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewMore = view;
    // The debouncing listener drops a second tap that comes before the main thread re-enables
    // clicks, so a quick double tap reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // The left and right head images follow the same pattern and share the same handler.
    view = Utils.findRequiredView(source, R.id.iv_left_head, "field 'ivLeftHead' and method 'onClickViewed'");
    target.ivLeftHead = Utils.castView(view, R.id.iv_left_head, "field 'ivLeftHead'", ImageView.class);
    viewLeftHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_head, "field 'ivRightHead' and method 'onClickViewed'");
    target.ivRightHead = Utils.castView(view, R.id.iv_right_head, "field 'ivRightHead'", ImageView.class);
    viewRightHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // This id comes from another module's resource class, so the layout must contain a view with
    // that id.
    target.tvIntimacy = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_intimacy, "field 'tvIntimacy'", TextView.class);
    // The field is typed CoordinatorLayout, so the view with this id must be one.
    target.relroot = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relroot'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_heart_conver, "field 'ivHeartConver' and method 'onClickViewed'");
    target.ivHeartConver = Utils.castView(view, R.id.ic_heart_conver, "field 'ivHeartConver'", ImageView.class);
    viewHeartConver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.constraintLayoutBottom = Utils.findRequiredViewAsType(source, R.id.constraint_layout_bottom, "field 'constraintLayoutBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivConverPic' and method 'onClickViewed'");
    target.ivConverPic = Utils.castView(view, R.id.iv_pic, "field 'ivConverPic'", ImageView.class);
    viewPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_call, "field 'ivVoiceCall' and method 'onClickViewed'");
    target.ivVoiceCall = Utils.castView(view, R.id.iv_voice_call, "field 'ivVoiceCall'", ImageView.class);
    viewVoiceCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_call, "field 'ivVideoCall' and method 'onClickViewed'");
    target.ivVideoCall = Utils.castView(view, R.id.iv_video_call, "field 'ivVideoCall'", ImageView.class);
    viewVideoCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // Also resolved through another module's resource class, as are the back button and the tip
    // text below.
    target.frameLayout = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.container, "field 'frameLayout'", FrameLayout.class);
    target.constraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraint_layout1, "field 'constraintLayout1'", ConstraintLayout.class);
    target.constraintLayoutHead = Utils.findRequiredViewAsType(source, R.id.constraint_layout_head, "field 'constraintLayoutHead'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
    target.ivBack = Utils.castView(view, io.rong.callkit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout_next_unread, "field 'constraintLayoutNextUnread' and method 'onClickViewed'");
    // Here a ConstraintLayout, not an image, serves as the next-unread button.
    target.constraintLayoutNextUnread = Utils.castView(view, R.id.constraint_layout_next_unread, "field 'constraintLayoutNextUnread'", ConstraintLayout.class);
    viewNextUnread = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Found only to take clicks; the activity has no field for it, so unbind only detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onClickViewed'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // Like the gift icon, this view only takes clicks and has no activity field.
    view = Utils.findRequiredView(source, R.id.con_tip, "method 'onClickViewed'");
    viewConTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // Because target is nulled next, any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so code that touches them after unbind must
    // check for null.
    target.ivMore = null;
    target.ivLeftHead = null;
    target.ivRightHead = null;
    target.tvIntimacy = null;
    target.relroot = null;
    target.ivHeartConver = null;
    target.tvAddress = null;
    target.tvSystem = null;
    target.constraintLayoutBottom = null;
    target.ivConverPic = null;
    target.ivVoiceCall = null;
    target.ivVideoCall = null;
    target.frameLayout = null;
    target.constraintLayout1 = null;
    target.constraintLayoutHead = null;
    target.ivBack = null;
    target.constraintLayoutNextUnread = null;
    target.tvOnline = null;
    target.tvTip = null;

    // Removing each listener also drops that listener's reference to the activity.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewLeftHead.setOnClickListener(null);
    viewLeftHead = null;
    viewRightHead.setOnClickListener(null);
    viewRightHead = null;
    viewHeartConver.setOnClickListener(null);
    viewHeartConver = null;
    viewPic.setOnClickListener(null);
    viewPic = null;
    viewVoiceCall.setOnClickListener(null);
    viewVoiceCall = null;
    viewVideoCall.setOnClickListener(null);
    viewVideoCall = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNextUnread.setOnClickListener(null);
    viewNextUnread = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewConTip.setOnClickListener(null);
    viewConTip = null;
  }
}
