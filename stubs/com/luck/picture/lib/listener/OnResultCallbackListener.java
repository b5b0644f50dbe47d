/*
 * Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector), whose picking runs in its
 * own activities over the device's media store and camera, which Robolectric has not: only the
 * members that this app calls, written from its callers. What a pick answers.
 */
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
