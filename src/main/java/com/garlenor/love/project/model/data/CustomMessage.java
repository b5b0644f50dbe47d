package com.garlenor.love.project.model.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A push from the app server: content is JSON text naming an operation and its values (see
 * RongIMUtils). A status message, delivered to a connected client only and never stored.
 */
@MessageTag(value = "ServerPush", flag = MessageTag.STATUS)
public class CustomMessage extends MessageContent {
    private final String content;

    public CustomMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a ServerPush message", e);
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
