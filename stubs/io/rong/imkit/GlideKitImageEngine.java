/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The kit's image loader, on
 * Glide; a missing address shows the default portrait.
 */
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideKitImageEngine implements KitImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url).placeholder(R.drawable.rc_default_portrait).into(imageView);
        } catch (IllegalArgumentException e) {
            Log.w("GlideKitImageEngine", "not loaded: " + e.getMessage());
        }
    }

    @Override
    public void loadConversationPortrait(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.rc_default_portrait);
            return;
        }
        try {
            Glide.with(context).load(url).placeholder(R.drawable.rc_default_portrait).circleCrop().into(imageView);
        } catch (IllegalArgumentException e) {
            Log.w("GlideKitImageEngine", "not loaded: " + e.getMessage());
        }
    }
}
