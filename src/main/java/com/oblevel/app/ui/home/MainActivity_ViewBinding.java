/*
 * Binds MainActivity's bottom tab bar and related views from a source view. These include each
 * tab's icon and label, the unread badge and its count, the root layout, and the red dot on the
 * mine tab. Four tab containers (home, city, mine and news) send taps to the single onClickViewed
 * method, which receives the clicked view and can tell them apart by it. Each container is kept in
 * a field here so that unbind can remove its listener. unbind also clears every activity field and
 * the target, and throws if it runs twice.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * These four container views are kept only so unbind can detach their listeners. Home and city
     * are also stored on the activity; mine and news are not.
     */
    public View homeView;

    public View cityView;

    public View mineView;

    public View newsView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at bind time when an id is missing from the layout or names a view
        // of another type. Layout changes must keep these ids and types.
        target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
        target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
        target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.rlUnread = Utils.findRequiredViewAsType(source, R.id.rl_unread, "field 'rlUnread'", RelativeLayout.class);
        target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
        target.relRoot = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relRoot'", RelativeLayout.class);
        target.ivMineRedDot = Utils.findRequiredViewAsType(source, R.id.rc_mine_unread_bg, "field 'ivMineRedDot'", ImageView.class);
        // ll_home is fetched once untyped because it is both the llHome field and a click source.
        // It is then cast to LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClickViewed'");
        target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
        homeView = view;
        // All four listeners are debounced and pass on the clicked view itself, so onClickViewed
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClickViewed'");
        target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
        // rl_mine and rl_news have no activity fields. Only their clicks are bound, and this
        // binding holds the only references to them.
        view = Utils.findRequiredView(source, R.id.rl_mine, "method 'onClickViewed'");
        mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_news, "method 'onClickViewed'");
        newsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNews = null;
        target.ivMine = null;
        target.tvNews = null;
        target.tvMine = null;
        target.ivCity = null;
        target.tvCity = null;
        target.rlUnread = null;
        target.tvUnreadCount = null;
        target.relRoot = null;
        target.ivMineRedDot = null;
        target.llHome = null;
        target.llCity = null;
        target.tvHome = null;
        target.ivHome = null;

        // Each listener is removed before its reference is dropped. After that, the view can no
        // longer be reached from this binding.
        homeView.setOnClickListener(null);
        homeView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        mineView.setOnClickListener(null);
        mineView = null;
        newsView.setOnClickListener(null);
        newsView = null;
    }
}
