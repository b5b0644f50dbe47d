/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. A short video message: the
 * picked file on the sender's side, its copy in the server's file store for both sides.
 */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;
    private long duration;

    private SightMessage(Uri localUri, long duration) {
        this.localUri = localUri;
        this.duration = duration;
    }

    public SightMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            remoteUri = json.has("sightUrl") ? Uri.parse(json.getString("sightUrl")) : null;
            duration = json.optLong("duration");
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a sight message", e);
        }
    }

    /** duration: in milliseconds, as the picker gives it. */
    public static SightMessage obtain(Uri localUri, long duration) {
        return new SightMessage(localUri, duration);
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public Uri getMediaUrl() {
        return remoteUri != null ? remoteUri : localUri;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject().put("duration", duration);
            if (remoteUri != null) {
                json.put("sightUrl", remoteUri.toString());
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
