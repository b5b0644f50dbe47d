/*
 * Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector): only the members that
 * this app calls, written from its callers. The kinds of media a pick may choose.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
