/*
 * Binds the record screen's views by id into the activity's fields and routes clicks on the
 * record, back, reload and save views to onClickViewed through debouncing listeners. The
 * constructor must run before any of those fields are used. unbind undoes all of it once: fields
 * go back to null, listeners are removed, and a second call throws.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class RecordVoiceGreetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null target marks the binding as already released.
     */
    private RecordVoiceGreetActivity target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View ivStateView;
    private View ivBackView;
    private View reloadView;
    private View saveView;

    public RecordVoiceGreetActivity_ViewBinding(RecordVoiceGreetActivity target, View source) {
        this.target = target;

        View view;
        // A missing id in source fails here, with the description naming the field and method. The
        // view is then cast to ImageView and given the click listener.
        view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onClickViewed'");
        target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
        ivStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.groupReload = Utils.findRequiredViewAsType(source, R.id.group_reload, "field 'groupReload'", Group.class);
        target.groupSave = Utils.findRequiredViewAsType(source, R.id.group_save, "field 'groupSave'", Group.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        // Reload and save are not stored on the activity; they are only wired to onClickViewed.
        view = Utils.findRequiredView(source, R.id.iv_record_reload, "method 'onClickViewed'");
        reloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record_save, "method 'onClickViewed'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads and clears target first, so a repeated unbind hits the null check and throws.
        RecordVoiceGreetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivState = null;
        target.tvState = null;
        target.tvTime = null;
        target.groupReload = null;
        target.groupSave = null;
        target.ivBack = null;

        ivStateView.setOnClickListener(null);
        ivStateView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        reloadView.setOnClickListener(null);
        reloadView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
