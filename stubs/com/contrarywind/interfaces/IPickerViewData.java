/*
 * Stand-in for Android-PickerView (com.contrarywind), which no registry serves: only the members
 * that this app calls. An option that a picker shows by its text.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
