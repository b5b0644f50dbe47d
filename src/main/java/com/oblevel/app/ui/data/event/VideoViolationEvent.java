package com.oblevel.app.ui.data.event;

/**
 * The server found a video call against the rules; extra holds its notice.
 */
public class VideoViolationEvent {
    private final String extra;

    public VideoViolationEvent(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
