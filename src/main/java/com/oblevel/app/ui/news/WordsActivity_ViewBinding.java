/*
 * Wires WordsActivity's layout: the constructor assigns the recycler view to the activity's
 * mRecyclerView and hooks a debounced click on constraint_layout_add to onClickViewed. unbind
 * nulls that field and detaches the listener, and it may run only once.
 */
package com.oblevel.app.ui.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.callkit.R;

/**
 * Binds WordsActivity's phrase list and routes clicks on constraint_layout_add to onClickViewed.
 */
public class WordsActivity_ViewBinding implements Unbinder {
  public WordsActivity target;

  public View constraintLayoutAdd;

  public WordsActivity_ViewBinding(final WordsActivity target, View source) {
    this.target = target;

    View view;
    // recycler_view is taken from io.rong.callkit.R, while constraint_layout_add comes from the
    // app's R. Both ids must be present in source, or findRequiredView throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.mahua.appname.R.id.constraint_layout_add, "method 'onClickViewed'");
    constraintLayoutAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local so this.target can be nulled before the activity's own field
    // is cleared.
    WordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    constraintLayoutAdd.setOnClickListener(null);
    constraintLayoutAdd = null;
  }
}
