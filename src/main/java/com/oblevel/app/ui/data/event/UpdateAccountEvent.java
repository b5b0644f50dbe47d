package com.oblevel.app.ui.data.event;

/**
 * Posted when a balance changed: type 1 gold, 2 diamonds, 3 score, with its new text.
 */
public class UpdateAccountEvent {
    private final int type;
    private final String value;

    public UpdateAccountEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
