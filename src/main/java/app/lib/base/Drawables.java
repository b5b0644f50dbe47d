package app.lib.base;

import com.mahua.appname.R;

/**
 * The drawables that the base classes show.
 */
public final class Drawables {
    public static final int icon_base_back = R.drawable.icon_base_back;

    private Drawables() {
    }
}
