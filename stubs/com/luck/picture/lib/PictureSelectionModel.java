/*
 * Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector), whose picking runs in its
 * own activities over the device's media store and camera, which Robolectric has not: only the
 * members that this app calls, written from its callers.
 *
 * The device's gallery and camera are stood in for by one folder, the app's external files
 * DCIM folder: the camera writes a new photo there (a plain-coloured JPEG), and the gallery
 * answers the newest image in it (making a photo first when it holds none). The options that
 * shape the result do their work: the crop to the aspect ratio within the largest size, and
 * the compression to a JPEG. The options of the grid and crop screens, which are not shown
 * here, are kept only as choices.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

public class PictureSelectionModel {
    /** The stand-in camera's photos. */
    private static final int PHOTO_WIDTH = 640;
    private static final int PHOTO_HEIGHT = 480;
    private static final int PHOTO_COLOR = Color.rgb(0x4F, 0xC3, 0xF7);

    private final Activity activity;
    private final boolean camera;
    private ImageEngine imageEngine;
    private boolean enableCrop;
    private boolean compress;
    private boolean gif;
    private int aspectRatioX;
    private int aspectRatioY;
    private int cropWidth;
    private int cropHeight;

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /** 1: one image, the only mode that this stand-in picks in. */
    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enable) {
        this.enableCrop = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    /** The largest size of a cropped image. */
    public PictureSelectionModel cropImageWideHigh(int width, int height) {
        this.cropWidth = width;
        this.cropHeight = height;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Whether the gallery offers GIF files. */
    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** Whether the gallery grid shows a camera tile (no grid is shown here). */
    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    /** Grid screen option: one tap returns the image. */
    public PictureSelectionModel isSingleDirectReturn(boolean direct) {
        return this;
    }

    /** Grid screen option: an image can be previewed. */
    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    /** Crop screen option: the image can be scaled. */
    public PictureSelectionModel scaleEnabled(boolean enabled) {
        return this;
    }

    /** Crop screen option: the image can be rotated. */
    public PictureSelectionModel rotateEnabled(boolean enabled) {
        return this;
    }

    /** Crop screen option: the crop frame is drawn. */
    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    /** Android 10 option: a media-store image is copied into the app's own files. */
    public PictureSelectionModel isAndroidQTransform(boolean transform) {
        return this;
    }

    /** Picks, then answers on the main thread: onResult with the image, or onCancel if none. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (imageEngine == null) {
            throw new NullPointerException("api imageEngine is null,Please implement ImageEngine");
        }
        LocalMedia media;
        try {
            media = pick(activity.getApplicationContext());
        } catch (IOException | RuntimeException e) {
            media = null;
        }
        LocalMedia picked = media;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (picked == null) {
                listener.onCancel();
            } else {
                listener.onResult(Collections.singletonList(picked));
            }
        });
    }

    private LocalMedia pick(Context context) throws IOException {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (folder == null) {
            folder = new File(context.getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("no folder " + folder);
        }
        File source = camera ? null : newestImage(folder);
        if (source == null) {
            source = takePhoto(folder);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        LocalMedia media = new LocalMedia();
        media.setPath(source.getAbsolutePath());
        media.setRealPath(source.getAbsolutePath());
        media.setMimeType(bounds.outMimeType != null ? bounds.outMimeType : "image/jpeg");
        media.setWidth(bounds.outWidth);
        media.setHeight(bounds.outHeight);
        media.setSize(source.length());

        File work = new File(context.getCacheDir(), "picture_selector");
        if (!work.isDirectory() && !work.mkdirs()) {
            throw new IOException("no folder " + work);
        }
        File current = source;
        if (enableCrop) {
            current = writeJpeg(crop(decode(current, null)), new File(work, "CROP_" + System.nanoTime() + ".jpg"), 90);
            media.setCut(true);
            media.setCutPath(current.getAbsolutePath());
        }
        if (compress) {
            File compressed = writeJpeg(decode(current, null), new File(work, "COMPRESS_" + System.nanoTime() + ".jpg"), 80);
            media.setCompressed(true);
            media.setCompressPath(compressed.getAbsolutePath());
        }
        return media;
    }

    private File newestImage(File folder) {
        File newest = null;
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || (gif && name.endsWith(".gif"));
            if (image && file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    /** The stand-in camera: a new plain-coloured photo in the folder. */
    private File takePhoto(File folder) throws IOException {
        Bitmap photo = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        return writeJpeg(photo, new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg"), 95);
    }

    /** Read whole, then decoded (Robolectric's decodeFile needs java.io opened to it on JDK 17). */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (options != null && options.inJustDecodeBounds) {
            return null;
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        return bitmap;
    }

    /** The centre part of the image at the aspect ratio, scaled down to the largest size. */
    private Bitmap crop(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = (int) ((long) height * aspectRatioX / aspectRatioY);
            } else {
                height = (int) ((long) width * aspectRatioY / aspectRatioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        float scale = 1f;
        if (cropWidth > 0 && cropHeight > 0) {
            scale = Math.min(1f, Math.min((float) cropWidth / width, (float) cropHeight / height));
        }
        return scale < 1f ? Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true) : cropped;
    }

    private static File writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("cannot write " + file);
            }
        }
        return file;
    }
}
