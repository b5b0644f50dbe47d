/*
 * Wires HomeFragment's title, pager, greeting icon and cooldown label from a source view, and
 * sends taps on the greeting and search icons to onClickViewed. Both clickable views are kept on
 * this binding so that unbind can remove their listeners after it clears the fragment's fields and
 * reference. A second unbind throws.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind. That null is how a repeated unbind is detected.
     */
    public HomeFragment fragment;

    public View hiView;
    public View searchView;

    public HomeFragment_ViewBinding(HomeFragment fragment, View source) {
        this.fragment = fragment;
        fragment.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
        fragment.mViewPager = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.viewpager, "field 'mViewPager'", ViewPager.class);

        // iv_hi is both a field and a click source, so it is looked up once and then cast.
        // iv_search has no fragment field and is held only by this binding.
        View view1 = Utils.findRequiredView(source, R.id.iv_hi, "field 'ivHi' and method 'onClickViewed'");
        fragment.ivHi = Utils.castView(view1, R.id.iv_hi, "field 'ivHi'", ImageView.class);
        hiView = view1;
        // The listener is debounced, so a quick double tap on the greeting icon produces one
        // onClickViewed call.
        hiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClickViewed(clicked);
            }
        });
        fragment.tvCdTime = Utils.findRequiredViewAsType(source, R.id.tv_cd_time, "field 'tvCdTime'", TextView.class);

        View view2 = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickViewed'");
        searchView = view2;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.ivTitle = null;
        target.mViewPager = null;
        target.ivHi = null;
        target.tvCdTime = null;

        hiView.setOnClickListener(null);
        hiView = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
