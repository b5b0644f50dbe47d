/*
 * Holds UTF-8 as the default charset for text.
 */
package app.lib.base.net.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetUtils {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private CharsetUtils() {
    }
}
