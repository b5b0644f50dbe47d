/*
 * Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector), whose picking runs in its
 * own activities over the device's media store and camera, which Robolectric has not: only the
 * members that this app calls, written from its callers. Where a pick starts: the gallery or the
 * camera.
 */
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** A pick from the gallery: the newest image in it (see PictureSelectionModel). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, false);
    }

    /** A pick of a new photo from the camera. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, true);
    }
}
