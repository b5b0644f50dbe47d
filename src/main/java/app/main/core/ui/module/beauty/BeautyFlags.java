package app.main.core.ui.module.beauty;

/**
 * Switches of the beauty pages.
 */
public final class BeautyFlags {
    /** Whether a beauty page reports its stats when it closes. */
    public static boolean reportEnabled = false;

    private BeautyFlags() {
    }
}
