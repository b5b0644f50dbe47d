/*
 * Binds PublishActivity's views by id from a source view into its fields, and sends taps on the
 * publish icon and the cancel icon to its onClickViewed method. The constructor fetches each view
 * with required lookups. unbind undoes the work by clearing the fields and the two click listeners
 * this binding keeps references to. Construction needs a layout that holds every one of these ids,
 * and unbind may run only once per instance.
 */
package com.oblevel.app.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class PublishActivity_ViewBinding implements Unbinder {
    public PublishActivity target;

    /**
     * Kept so unbind can detach the publish icon's listener after the activity's field has been
     * cleared.
     */
    public View publishView;

    public View cancelView;

    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        View view;
        // The publish icon is both the ivPublish field and a click source, so it is fetched once
        // untyped and then cast.
        view = Utils.findRequiredView(source, R.id.ic_publish, "field 'ivPublish' and method 'onClickViewed'");
        target.ivPublish = Utils.castView(view, R.id.ic_publish, "field 'ivPublish'", ImageView.class);
        publishView = view;
        // The debouncing listener drops rapid repeated taps, so a double tap does not call
        // onClickViewed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEtContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // The cancel icon has no field on the activity. Only this binding holds it, so it can
        // detach the listener later.
        view = Utils.findRequiredView(source, R.id.ic_cancel, "method 'onClickViewed'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PublishActivity target = this.target;
        // A null target marks a binding that was already unbound, so a second unbind fails loudly
        // instead of touching cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPublish = null;
        target.constraintLayout = null;
        target.mEtContent = null;
        target.recyclerView = null;
        target.tvCount = null;

        publishView.setOnClickListener(null);
        publishView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
