/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Posted on EventBus when the
 * "more" entry of the shortcut words under a conversation is tapped.
 */
package io.rong.imkit.event;

public class ClickMoreWordsEvent {
}
