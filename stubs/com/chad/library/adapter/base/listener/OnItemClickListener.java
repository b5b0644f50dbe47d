/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library), whose 2.x API no registry
 * serves: only the members that this app calls. A touch listener for a RecyclerView that reports a
 * tap on a row, with the row's position in the adapter's data.
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent event) {
                            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                            if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                                return false;
                            }
                            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                            int position = recyclerView.getChildAdapterPosition(child)
                                    - adapter.getHeaderLayoutCount();
                            if (position < 0 || position >= adapter.getData().size()) {
                                return false;
                            }
                            // Unlike the library's listener, which also marks the tapped row as
                            // pressed before reporting it, this stub only reports the tap, so a
                            // tapped row gives no pressed feedback.
                            onSimpleItemClick(adapter, child, position);
                            return true;
                        }
                    });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
