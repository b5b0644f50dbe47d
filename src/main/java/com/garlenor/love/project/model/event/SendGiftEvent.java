package com.garlenor.love.project.model.event;

/**
 * A gift was sent in a chat: the chat, the sender and the gift's id.
 */
public class SendGiftEvent {
    private final String targetId;
    private final String senderUserId;
    private final int giftId;

    public SendGiftEvent(String targetId, String senderUserId, int giftId) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.giftId = giftId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public int getGiftId() {
        return giftId;
    }
}
