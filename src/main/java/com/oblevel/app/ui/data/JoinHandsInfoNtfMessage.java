package com.oblevel.app.ui.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A notification in HTML about a match, shown in the middle of a conversation; the last href
 * "type*target" in it leads to a screen. Stored, not counted as unread.
 */
@MessageTag(value = "RCD:JoinHandsInfoNtf", flag = MessageTag.ISPERSISTED)
public class JoinHandsInfoNtfMessage extends MessageContent {
    private final String message;

    public JoinHandsInfoNtfMessage(byte[] data) {
        try {
            message = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("message");
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a RCD:JoinHandsInfoNtf message", e);
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("message", message).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
