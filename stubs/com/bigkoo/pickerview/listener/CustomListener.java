/*
 * Stand-in for Android-PickerView (com.contrarywind), which no registry serves: only the members
 * that this app calls. Gets the caller's own picker layout once it is inflated, to wire its
 * buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
