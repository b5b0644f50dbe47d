package com.garlenor.love.project.model.event;

/**
 * Asks the main screen to show its home tab.
 */
public class HomeEvent {
    private final int type;

    public HomeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
