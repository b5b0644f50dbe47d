package com.garlenor.love.project.model.event;

import io.rong.calllib.RongCallCommon;

/**
 * Asks the open conversation to start an audio or video call with a user.
 */
public class CallEvent {
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;

    public CallEvent(String targetId, RongCallCommon.CallMediaType mediaType) {
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }
}
