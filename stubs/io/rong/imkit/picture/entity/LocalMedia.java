/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. A picked image or video.
 */
package io.rong.imkit.picture.entity;

public class LocalMedia {
    private final String path;
    private final String mimeType;
    private final long duration;
    private final boolean original;

    /** path: the picked item's address (a content: or file: Uri, or a file path). */
    public LocalMedia(String path, String mimeType, long duration, boolean original) {
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
        this.original = original;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** A video's length in milliseconds, 0 for an image. */
    public long getDuration() {
        return duration;
    }

    /** Whether the user asked to send the original image. */
    public boolean isOriginal() {
        return original;
    }
}
