/*
 * Stand-in for Android-PickerView (com.contrarywind), which no registry serves: only the members
 * that this app calls. Receives the chosen position of each column when the user confirms.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
