/*
 * Three mutable public static fields that any code can read or overwrite at runtime.
 */
package app.util;

public class AppConstants {
    public static int level = 2;
    public static String label = "";
    public static String tag = "";
}
