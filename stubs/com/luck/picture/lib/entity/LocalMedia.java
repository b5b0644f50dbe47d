/*
 * Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector): only the members that
 * this app calls, written from its callers. One picked image: the original file, and the cropped
 * and compressed files made from it when the pick asked for them.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String realPath;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private long duration;
    private boolean original;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public boolean isCut() { return cut; }
    public void setCut(boolean cut) { this.cut = cut; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    /** A video's length in milliseconds, 0 for an image. */
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    /** Whether the user asked to send the original image. */
    public boolean isOriginal() { return original; }
    public void setOriginal(boolean original) { this.original = original; }
}
