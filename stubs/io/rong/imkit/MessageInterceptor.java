/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Sees messages before the kit
 * handles them; true consumes the message.
 */
package io.rong.imkit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface MessageInterceptor {
    /** Before a send: true stops it. */
    boolean interceptOnSendMessage(Message message);

    /** After a successful send. */
    boolean interceptOnSentMessage(Message message);

    /** A received message: true keeps it from the kit's listeners (it stays stored). */
    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnInsertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                             Message.ReceivedStatus receivedStatus, MessageContent content,
                                             long sentTime);

    boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                             Message.SentStatus sentStatus, MessageContent content, long sentTime);
}
