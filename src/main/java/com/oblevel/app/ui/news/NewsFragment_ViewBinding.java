/*
 * Connects the title bar, the pager and the two tab labels of a NewsFragment to its fields, and
 * sends clicks on the two tabs and on iv_clear_msg to onClickViewed through debouncing listeners.
 * The three clickable views are also kept here so that unbind, which may run only once, can remove
 * their listeners after nulling the fragment's fields.
 */
package com.oblevel.app.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class NewsFragment_ViewBinding implements Unbinder {
  public NewsFragment target;

  /**
   * Each clickable view is stored so unbind can detach its listener. clearMsgView has no matching
   * field in the fragment.
   */
  public View tabFriendView;

  public View tabNewsView;

  public View clearMsgView;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    View view;
    target.constraintLayoutTitle = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayoutTitle'", ConstraintLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // A tab label fills a typed field and receives a click listener at the same time. castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_tab_friend, "field 'ivTabFriend' and method 'onClickViewed'");
    target.ivTabFriend = Utils.castView(view, R.id.tv_tab_friend, "field 'ivTabFriend'", TextView.class);
    tabFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_news, "field 'ivTabNews' and method 'onClickViewed'");
    target.ivTabNews = Utils.castView(view, R.id.tv_tab_news, "field 'ivTabNews'", TextView.class);
    tabNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // iv_clear_msg is bound only for its click, which opens the fragment's more-actions menu.
    view = Utils.findRequiredView(source, R.id.iv_clear_msg, "method 'onClickViewed'");
    clearMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Throws on a second call, because the stored views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutTitle = null;
    target.mViewPager = null;
    target.ivTabFriend = null;
    target.ivTabNews = null;

    // Listeners are cleared before the references are dropped, so the views stop calling the
    // released fragment.
    tabFriendView.setOnClickListener(null);
    tabFriendView = null;
    tabNewsView.setOnClickListener(null);
    tabNewsView = null;
    clearMsgView.setOnClickListener(null);
    clearMsgView = null;
  }
}
