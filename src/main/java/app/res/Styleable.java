package app.res;

import com.mahua.appname.R;

/**
 * Holds the attribute arrays that views read with obtainStyledAttributes, as ViewIds holds view
 * ids. Each array lists its attributes in the order of the indices its view reads.
 */
public final class Styleable {
    /**
     * 0 indicator drawable, 1 indicator height, 2 indicator right margin, 3 indicator left margin,
     * 4 text right padding, 5 text left padding, 6 selected indicator colour, 7 indicator width,
     * 8 selected text size, 9 unselected text size.
     */
    public static final int[] ExtendTabLayout = R.styleable.ExtendTabLayout;
}
