/*
 * A single shared instance passes PictureSelector's image requests straight to Glide, with no
 * placeholder, crop or size options.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** PictureSelector's image engine: the picker's images load with Glide. */
public class PickerImageLoader implements ImageEngine {

    /**
     * The class holds no state, so one eagerly built instance serves every caller.
     */
    private static final PickerImageLoader INSTANCE = new PickerImageLoader();

    public static PickerImageLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
