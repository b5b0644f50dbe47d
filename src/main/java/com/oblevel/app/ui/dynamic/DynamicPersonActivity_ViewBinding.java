/*
 * Binds DynamicPersonActivity's refresh layout and list to views found by id in the given source
 * view, and clears them again on unbind.
 */
package com.oblevel.app.ui.dynamic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicPersonActivity_ViewBinding implements Unbinder {
	public DynamicPersonActivity target;

	public DynamicPersonActivity_ViewBinding(DynamicPersonActivity target, View source) {
		this.target = target;

		// Each lookup is required, so a layout missing either id fails here rather than later with
		// a null field.
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		DynamicPersonActivity target = this.target;
		// unbind may run only once; a second call throws because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRefreshLayout = null;
		target.mRecyclerView = null;
	}
}
