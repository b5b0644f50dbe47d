package com.garlenor.love.project.model.event;

/**
 * Less than a minute of call or chat time is left.
 */
public class TimeLessThanOneEvent {
    private final int hintType;

    public TimeLessThanOneEvent(int hintType) {
        this.hintType = hintType;
    }

    public int getHintType() {
        return hintType;
    }
}
