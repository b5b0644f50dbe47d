package app.lib.base;

import com.mahua.appname.R;

/**
 * The layouts that the base classes inflate.
 */
public final class Layouts {
    public static final int activity_base = R.layout.activity_base;

    private Layouts() {
    }
}
