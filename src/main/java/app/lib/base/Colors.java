package app.lib.base;

import com.mahua.appname.R;

/**
 * The colours that the base classes use.
 */
public final class Colors {
    public static final int app_white = R.color.app_white;

    private Colors() {
    }
}
