package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.DensityUtils;

/** Loads images (URLs or local paths) into views with Glide. */
public class ImageLoader {

    /** Shown while an avatar loads and when it fails. */
    private static final int AVATAR_PLACEHOLDER = 0xFFDDDDDD;

    public static void load(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context);
        if (glide != null) {
            glide.load(url).into(imageView);
        }
    }

    public static void load(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        RequestManager glide = with(context);
        if (glide != null) {
            glide.load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
        }
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        load(context, url, imageView, placeholderRes, errorRes);
    }

    /** A photo: cropped to fill the view. */
    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context);
        if (glide != null) {
            glide.load(url).centerCrop().into(imageView);
        }
    }

    /** A head picture: circle-cropped, with a plain placeholder when there is none. */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        RequestManager glide = with(context);
        if (glide != null) {
            glide.load(url).circleCrop()
                    .placeholder(new ColorDrawable(AVATAR_PLACEHOLDER))
                    .error(new ColorDrawable(AVATAR_PLACEHOLDER))
                    .into(imageView);
        }
    }

    /** A photo cropped to fill the view, with corners rounded by radiusDp. */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radiusDp) {
        RequestManager glide = with(context);
        if (glide != null) {
            glide.load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, DensityUtils.dp2px(radiusDp))))
                    .into(imageView);
        }
    }

    /** Glide for the context, or null when there is nothing left to load into. */
    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return null;
            }
        }
        return Glide.with(context);
    }
}
