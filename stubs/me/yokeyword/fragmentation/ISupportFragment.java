/*
 * Stand-in for Fragmentation's ISupportFragment (me.yokeyword:fragmentationx), which no registry
 * serves: the type that SupportActivity's fragment calls take, written from this app's callers.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
