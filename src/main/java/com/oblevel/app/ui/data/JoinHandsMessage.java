/*
 * Carries a custom IM message whose payload is a UTF-8 JSON object with one "content" key. The
 * byte constructor parses that payload and encode writes the same shape back, so the two must keep
 * the same key and charset.
 */
package com.oblevel.app.ui.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A text message from a match the server made; stored and counted as unread.
 */
@MessageTag(value = "RCD:JoinHandsMsg", flag = MessageTag.ISCOUNTED)
public class JoinHandsMessage extends MessageContent {
    private final String content;

    public JoinHandsMessage(byte[] data) {
        try {
            // optString yields an empty string when "content" is missing, so only malformed JSON
            // reaches the catch, which rethrows it unchecked.
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a RCD:JoinHandsMsg message", e);
        }
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("content", content).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
