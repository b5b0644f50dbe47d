package com.garlenor.love.project.model.event;

/**
 * The outcome of a payment: 1 when it was paid.
 */
public class PayState {
    private final int state;

    public PayState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
