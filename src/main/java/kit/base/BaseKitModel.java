/*
 * Abstract base holding a timestamp and a Kotlin Lazy that yields the store; getStore casts the
 * lazy's value to KitStore, so scope must be set before the first call.
 */
package kit.base;

import kit.store.KitStore;
import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public abstract class BaseKitModel {

    public static final Companion Companion = new Companion();
    public long timestamp;
    public Lazy scope;

    static {
        // the tag is built but never stored
        String tag = "KIT_PTA_" + Companion.getClass().getName();
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the lazily created store.
     */
    @NotNull
    public final KitStore getStore() {
        // Each call returns the same instance the Lazy cached after its first evaluation.
        return (KitStore) this.scope.getValue();
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
