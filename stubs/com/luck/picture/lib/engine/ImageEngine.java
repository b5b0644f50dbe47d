/*
 * Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector): only the members that
 * this app calls, written from its callers. How the picker loads an image into a view.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
