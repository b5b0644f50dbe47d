/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. One user's conversation with a
 * target: its latest message, unread count, pin and draft.
 */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE(1, "private"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /** The lower-case name that routes put in the "ConversationType" extra. */
        public String getName() {
            return name;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private boolean top;
    private String draft;
    private long sentTime;
    private long receivedTime;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount,
                        boolean top, String draft, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.top = top;
        this.draft = draft;
        this.latestMessage = latestMessage;
        if (latestMessage != null) {
            sentTime = latestMessage.getSentTime();
            receivedTime = latestMessage.getReceivedTime();
        }
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public String getDraft() {
        return draft;
    }

    /** The sent time of the latest message, 0 without one. */
    public long getSentTime() {
        return sentTime;
    }

    /** The received time of the latest message, 0 without one. */
    public long getReceivedTime() {
        return receivedTime;
    }

    public MessageContent getLatestMessage() {
        return latestMessage == null ? null : latestMessage.getContent();
    }
}
