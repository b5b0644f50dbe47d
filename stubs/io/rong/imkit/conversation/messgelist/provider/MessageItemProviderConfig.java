/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. How the row around a
 * provider's content looks.
 */
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    /** Sent private messages show "已读" or "未读". */
    public boolean showReadState = false;
    /** The content sits in a chat bubble. */
    public boolean showContentBubble = true;
    public boolean showPortrait = true;
    /** The content is centred (notifications) instead of on the sender's side. */
    public boolean centerInHorizontal = false;
}
