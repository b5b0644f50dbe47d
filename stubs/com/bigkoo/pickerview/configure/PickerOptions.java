/*
 * Stand-in for Android-PickerView (com.contrarywind), which no registry serves: the settings that
 * OptionsPickerBuilder collects for OptionsPickerView.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    /** Text size of the options, in sp. */
    public int textSizeContent = 18;
    public boolean isDialog;
    public boolean cyclic1;
    public int option1;
    /** Kept for the callers; the platform wheel has fixed row spacing and shows three rows. */
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 7;
}
