/*
 * Stand-in for DiscreteScrollView (com.yarolegovich), which no registry serves: only the members
 * that this app calls. The direction a carousel scrolls in.
 */
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
