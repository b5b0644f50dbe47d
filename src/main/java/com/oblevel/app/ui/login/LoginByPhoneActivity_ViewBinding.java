/*
 * Connects the login activity's view fields to views found under a given root view, and routes
 * debounced clicks from five of them to the activity's onClickViewed. Each lookup fails with the
 * given field description if the view is missing or of the wrong type. unbind reverses the work by
 * clearing the fields and detaching the stored listeners, and a second call throws.
 */
package com.oblevel.app.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    public LoginByPhoneActivity target;

    public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target, View source) {
        this.target = target;

        // The two input fields are bound without a click listener.
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEtCode'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEtPhone'", EditText.class);
        // Reused for each clickable view before that view is saved into its own field for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClickViewed'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        view1 = view;
        // A debouncing listener drops rapid repeat clicks; each of the five listeners forwards the
        // clicked view, and the activity tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClickViewed'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_clear, "field 'ivClear' and method 'onClickViewed'");
        target.ivClear = Utils.castView(view, io.rong.callkit.R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClickViewed'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClickViewed'");
        target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LoginByPhoneActivity target = this.target;
        // A second unbind fails fast instead of detaching listeners twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity's null checks, such as the one on tvGetCode in the
        // countdown, detect unbinding.
        target.mEtCode = null;
        target.mEtPhone = null;
        target.tvGetCode = null;
        target.tvLogin = null;
        target.ivClear = null;
        target.img_back = null;
        target.tvProtocol = null;

        // Listeners are removed from the stored views, since the activity's fields are already
        // null at this point.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }

    /**
     * view1 to view5 keep the five clickable views so that unbind can remove their listeners.
     */
    public View view1;

    public View view2;

    public View view3;

    public View view4;

    public View view5;
}
