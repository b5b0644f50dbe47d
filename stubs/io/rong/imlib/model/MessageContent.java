/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The body of a message: a class
 * tagged with @MessageTag that encodes itself to JSON bytes, and decodes from them through a
 * constructor taking byte[] (or a no-argument constructor and decode).
 */
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public abstract class MessageContent {
    protected MessageContent() {
    }

    protected MessageContent(byte[] data) {
    }

    /** The content as the server stores and sends it. */
    public abstract byte[] encode();

    /** Fills this content from bytes made by encode, for classes without a byte[] constructor. */
    public void decode(byte[] data) {
    }

    /** Whether the message burns after reading: this replacement has no such messages. */
    public boolean isDestruct() {
        return false;
    }

    /** The object name of a content class, from its @MessageTag, or null when it has none. */
    public static String objectNameOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    /** The storage flag of a content class (MessageTag.ISCOUNTED when it has no tag). */
    public static int flagOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }
}
