/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The kit's image loader: images
 * and round portraits.
 */
package io.rong.imkit;

import android.content.Context;
import android.widget.ImageView;

import io.rong.imkit.picture.engine.ImageEngine;

public interface KitImageEngine extends ImageEngine {
    void loadConversationPortrait(Context context, String url, ImageView imageView);
}
