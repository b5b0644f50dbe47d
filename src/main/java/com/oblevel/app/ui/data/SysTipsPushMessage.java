package com.oblevel.app.ui.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A system tip in HTML shown in the middle of a conversation; each link's href is "type*target".
 * Stored, not counted as unread.
 */
@MessageTag(value = "RCD:SysTipsMsg", flag = MessageTag.ISPERSISTED)
public class SysTipsPushMessage extends MessageContent {
    private final String content;

    public SysTipsPushMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a RCD:SysTipsMsg message", e);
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
