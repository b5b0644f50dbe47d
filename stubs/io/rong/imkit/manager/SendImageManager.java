/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Sends a picked image: uploads
 * it to the server's file store, then sends it as an image message.
 */
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.IMCenter;
import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImage(Conversation.ConversationType type, String targetId, LocalMedia media, boolean isFull) {
        Uri local = uriOf(media.getPath());
        ImageMessage content = ImageMessage.obtain(local, isFull);
        Uri remote = upload(IMCenter.getInstance().getContext(), local);
        if (remote != null) {
            content.setRemoteUri(remote);
            IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, null);
        }
    }

    /** A path as a Uri: file: when it has no scheme. */
    static Uri uriOf(String path) {
        Uri uri = Uri.parse(path);
        return TextUtils.isEmpty(uri.getScheme()) ? Uri.parse("file://" + path) : uri;
    }

    /** The file's address in the server's file store, or null when it cannot be read. */
    static Uri upload(Context context, Uri local) {
        try (InputStream in = "file".equals(local.getScheme()) ? new FileInputStream(local.getPath())
                : context.getContentResolver().openInputStream(local)) {
            if (in == null) {
                throw new IOException("no data");
            }
            String name = local.getLastPathSegment();
            return ImServer.storeMedia(in, name == null ? "media" : name);
        } catch (IOException e) {
            Log.w("SendImageManager", "cannot upload " + local + ": " + e);
            return null;
        }
    }
}
