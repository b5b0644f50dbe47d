package kit.store;

/**
 * The store that a BaseKitModel's scope creates lazily: its callers only hold and return it.
 */
public class KitStore {
}
