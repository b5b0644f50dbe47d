/*
 * Connects H5WebActivity to its layout: the constructor looks up the container, title bar and
 * title text in the source view, stores them in the activity's fields, and sends back-icon clicks
 * to onClickViewed through a debouncing listener. unbind clears those fields and the click
 * listener.
 */
package com.garlenor.love.project.module.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.callkit.R;

public class H5WebActivity_ViewBinding implements Unbinder {
    public H5WebActivity target;

    public View viewIvBack;

    public H5WebActivity_ViewBinding(final H5WebActivity target, View source) {
        this.target = target;

        View view;
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, com.mahua.appname.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Throws if the layout has no iv_back; the view is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        H5WebActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayout = null;
        target.rlTitle = null;
        target.tvTitle = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
