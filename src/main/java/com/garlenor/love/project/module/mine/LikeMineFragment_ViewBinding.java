/*
 * Binds the refresh layout and recycler view of LikeMineFragment by id from a source view, and
 * unbind clears both fields. Both views must exist with the given types, or binding throws an
 * error naming the field.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class LikeMineFragment_ViewBinding implements Unbinder {
    public LikeMineFragment target;

    public LikeMineFragment_ViewBinding(LikeMineFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LikeMineFragment target = this.target;
        // Throws on a second unbind, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
