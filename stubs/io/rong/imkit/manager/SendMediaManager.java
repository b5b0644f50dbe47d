/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Sends a picked video: uploads
 * it to the server's file store, then sends it as a short video message.
 */
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

public class SendMediaManager {
    private static final SendMediaManager INSTANCE = new SendMediaManager();

    public static SendMediaManager getInstance() {
        return INSTANCE;
    }

    /** duration: the video's length in milliseconds. */
    public void sendMedia(Context context, Conversation.ConversationType type, String targetId, Uri uri, long duration) {
        SightMessage content = SightMessage.obtain(uri, duration);
        Uri remote = SendImageManager.upload(context, uri);
        if (remote != null) {
            content.setRemoteUri(remote);
            IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, null);
        }
    }
}
