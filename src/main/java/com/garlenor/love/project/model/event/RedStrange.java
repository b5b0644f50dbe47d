package com.garlenor.love.project.model.event;

/**
 * Tells the message tab and the main screen that the stranger-chat badge changed.
 */
public class RedStrange {
    private final int count;

    public RedStrange(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
