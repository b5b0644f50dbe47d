/*
 * Wires ImagePhotoActivity's views from an inflated layout: it assigns the recycler view to the
 * activity field and sends debounced clicks on the upload button to onClickViewed. unbind may run
 * once; it clears the field and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;

public class ImagePhotoActivity_ViewBinding implements Unbinder {
  public ImagePhotoActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  public View uploadView;

  public ImagePhotoActivity_ViewBinding(final ImagePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClickViewed'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
