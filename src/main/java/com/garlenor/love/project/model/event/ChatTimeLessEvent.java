package com.garlenor.love.project.model.event;

/**
 * The chat time left is running low.
 */
public class ChatTimeLessEvent {
    private final int value;

    public ChatTimeLessEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
