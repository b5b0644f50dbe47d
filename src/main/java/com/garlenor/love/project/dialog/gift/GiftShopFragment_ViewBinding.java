/*
 * Attaches GiftShopFragment's views and click handling. The constructor finds each view by id
 * under the given root, stores it on the target, and sends clicks on the balance text, the send
 * button and the recharge button to target.onClickViewed through debouncing listeners. unbind
 * undoes this by clearing the target fields and removing the listeners, and it can run only once.
 */
package com.garlenor.love.project.dialog.gift;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.garlenor.love.project.widget.ExtendTabLayout;

public class GiftShopFragment_ViewBinding implements Unbinder {
  public GiftShopFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the target
   * fields are cleared.
   */
  public View viewRestMoney;

  public View viewSend;

  public View viewRecharge;

  public GiftShopFragment_ViewBinding(final GiftShopFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    // tv_rest_money is found as a plain view first because it is both a field and a click source,
    // and it is then cast to TextView. A missing required id throws, with the quoted text in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_rest_money, "field 'tvRestMoney' and method 'onClickViewed'");
    target.tvRestMoney = Utils.castView(view, R.id.tv_rest_money, "field 'tvRestMoney'", TextView.class);
    viewRestMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ExtendTabLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recycleCnt = Utils.findRequiredViewAsType(source, R.id.recycle_cnt, "field 'recycleCnt'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClickViewed'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClickViewed'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftShopFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tvRestMoney = null;
    target.mTabLayout = null;
    target.tvDesc = null;
    target.recycleCnt = null;

    viewRestMoney.setOnClickListener(null);
    viewRestMoney = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
