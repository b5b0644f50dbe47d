/*
 * Binds tv_logout to LogoutActivity.tvLogout and forwards clicks on it to onClickViewed. unbind
 * clears the field and removes the listener.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class LogoutActivity_ViewBinding implements Unbinder {
    public LogoutActivity target;

    /**
     * The bound view is kept so unbind can remove the click listener it set.
     */
    public View logoutView;

    public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClickViewed'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        logoutView = view;
        // The library's debouncing listener drops clicks that arrive in quick succession, then
        // calls onClickViewed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LogoutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLogout = null;

        // The listener holds target, so it is removed before the view reference is dropped.
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
