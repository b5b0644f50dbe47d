/*
 * Carries an HTML notice through the IM library. The byte constructor parses received JSON and
 * keeps only its "content" string, and encode writes that string back as one-key JSON, so a decode
 * then encode drops every other key.
 */
package com.garlenor.love.project.model.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A notice in HTML; a link's href "type*target" leads to a screen (see
 * AppRouter.handleCertificationResult). Stored and counted as unread.
 */
@MessageTag(value = "RCD:HtmlMsg", flag = MessageTag.ISCOUNTED)
public class HtmlPushMessage extends MessageContent {
    private final String content;

    public HtmlPushMessage(byte[] data) {
        try {
            // optString yields an empty string when "content" is absent, so content is never null
            // after decoding.
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            // Rethrown unchecked because this constructor has no throws clause for JSONException;
            // the message names the expected tag.
            throw new IllegalArgumentException("not a RCD:HtmlMsg message", e);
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
            // Wrapped unchecked because encode has no throws clause for JSONException.
            throw new IllegalStateException(e);
        }
    }
}
