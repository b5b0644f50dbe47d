package com.garlenor.love.project.model.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A gift sent in a private chat: content is JSON text with the gift's id, count and an optional
 * title. Stored in the conversation and counted as unread.
 */
@MessageTag(value = "RCD:GiftMsg", flag = MessageTag.ISCOUNTED)
public class GiftPushMessage extends MessageContent {
    private final String content;

    public GiftPushMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a RCD:GiftMsg message", e);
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
