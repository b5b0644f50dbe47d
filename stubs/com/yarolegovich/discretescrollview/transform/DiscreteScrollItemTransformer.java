/*
 * Stand-in for DiscreteScrollView (com.yarolegovich), which no registry serves: only the members
 * that this app calls. Changes an item's look by where it is: position 0 in the centre, -1 and 1
 * one item away on either side.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
