/*
 * Looks up the tv_go view in the source view and assigns it to AgentActivity's tvGo field. unbind
 * clears that field and the target, and throws if it is called a second time.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class AgentActivity_ViewBinding implements Unbinder {

    public AgentActivity target;

    public AgentActivity_ViewBinding(final AgentActivity target, View source) {
        this.target = target;
        target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    }

    @Override
    public void unbind() {
        AgentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvGo = null;
    }
}
