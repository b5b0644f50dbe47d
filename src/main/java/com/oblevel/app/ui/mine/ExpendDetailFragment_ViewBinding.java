/*
 * Binds ExpendDetailFragment's refresh layout and list view from the inflated source. Butterknife
 * Utils throws if either id is absent or has the wrong type, and unbind clears both fields once.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExpendDetailFragment_ViewBinding implements Unbinder {
    public ExpendDetailFragment target;

    public ExpendDetailFragment_ViewBinding(ExpendDetailFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The list id comes from a different resource class than the refresh layout id, matching
        // the screen's own field annotation.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExpendDetailFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
