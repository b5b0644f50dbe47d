/*
 * A stateless static helper; the private constructor keeps it from being instantiated.
 */
package app.gift.download;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes each non-null stream, ignoring failures. */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                // Only IOException is caught; a runtime exception from close stops the loop, and
                // later streams stay open.
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
