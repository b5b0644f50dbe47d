/*
 * Finds the RecyclerView with id recyclerview under the given root and stores it on
 * GiftShopPagerFragment; unbind clears it and throws if called a second time.
 */
package com.garlenor.love.project.dialog.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class GiftShopPagerFragment_ViewBinding implements Unbinder {
  public GiftShopPagerFragment target;

  public GiftShopPagerFragment_ViewBinding(GiftShopPagerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftShopPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
