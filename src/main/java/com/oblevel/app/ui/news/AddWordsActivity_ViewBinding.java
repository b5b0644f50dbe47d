/*
 * Binds AddWordsActivity's two view fields from a root view by id, and clears them again on
 * unbind.
 */
package com.oblevel.app.ui.news;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class AddWordsActivity_ViewBinding implements Unbinder {
    public AddWordsActivity target;

    public AddWordsActivity_ViewBinding(AddWordsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEtContent'", EditText.class);
        target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'tvContentLength'", TextView.class);
    }

    @Override
    public void unbind() {
        AddWordsActivity target = this.target;
        // A second unbind throws, because the first call sets target to null before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtContent = null;
        target.tvContentLength = null;
    }
}
