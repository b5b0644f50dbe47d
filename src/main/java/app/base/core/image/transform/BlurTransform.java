/*
 * Blurs a bitmap for Glide by running a separable box blur three times. transform copies the
 * pixels into an int array, and each pass blurs the rows into a buffer and then the columns back
 * into the array. The result goes into a pooled ARGB_8888 bitmap. The radius is part of both the
 * disk cache key and equals, so Glide caches each radius on its own.
 */
package app.base.core.image.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation that blurs an image (three box blurs, close to a Gaussian blur). */
public class BlurTransform extends BitmapTransformation {

    private static final String ID = "app.base.core.image.transform.BlurTransform";

    private final int radius;

    public BlurTransform(int radius) {
        // A radius below 1 is raised to 1.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is capped at half the longer side: a 100x40 image with radius 80 gives r =
        // 50.
        int r = Math.min(radius, Math.max(width, height) / 2);
        int[] buffer = new int[pixels.length];
        // The second call writes back into pixels, so each of the three passes starts from the
        // previous pass's output.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        // The result has the source's size; outWidth and outHeight play no part.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One box blur along rows (horizontal) or columns, with the edge pixels repeated. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        // The window holds 2r+1 samples, so with r=2 each channel sum is divided by 5.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            long a = 0, red = 0, green = 0, blue = 0;
            // Primes the sum with the samples -r..r around position 0. The edges repeat through
            // clamp, so at r=2 the first pixel counts three times.
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, length) * step];
                // The alpha channel uses >>>, so it stays unsigned, in the range 0..255.
                a += p >>> 24; red += (p >> 16) & 0xFF; green += (p >> 8) & 0xFF; blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (green / window) << 8 | (int) (blue / window);
                // Slides the window by adding the sample entering at i+r+1 and dropping the one at
                // i-r, which costs the same per pixel for any r.
                int add = in[start + clamp(i + r + 1, length) * step];
                int drop = in[start + clamp(i - r, length) * step];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                blue += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : Math.min(i, length - 1);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the radius, so radius 5 gives "...BlurTransform5".
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }
}
