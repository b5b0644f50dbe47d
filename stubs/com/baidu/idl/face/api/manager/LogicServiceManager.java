/*
 * Stand-in for the Baidu face SDK (com.baidu.idl.face, a vendor file that no registry serves):
 * only the members that this app calls. The real SDK checks its licence, films the person's
 * liveness actions with the camera and has Baidu's service compare the face with the photo of
 * the ID card; neither the licence service, the camera step nor the face service can be had
 * here. The licence check always refuses, so the app's licence stays in force and the liveness
 * step never starts: the face check answers that the SDK is not initialised.
 */
package com.baidu.idl.face.api.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LogicServiceManager {
    public static final int INIT_LICENSE_INVALID = 1001;
    public static final int RESULT_NOT_INITIALIZED = -1;

    private static LogicServiceManager instance;

    public static synchronized LogicServiceManager getInstance() {
        if (instance == null) {
            instance = new LogicServiceManager();
        }
        return instance;
    }

    /** Forgets the licence check; the next check needs a new init. */
    public static synchronized void release() {
        instance = null;
    }

    public void init(Context context, String licenseId, String licenseFileName, LogicInitCallback callback) {
        // The licence server can't be had: every licence is refused.
        callback.onCallback(INIT_LICENSE_INVALID, "license invalid: " + licenseFileName);
    }

    /** params: access_token, name, id_card_number and the quality settings. */
    public void startFaceRecognize(Context context, Map<String, Object> params, LogicServiceCallbck callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("resultMsg", "SDK not initialized");
        callback.onCallback(RESULT_NOT_INITIALIZED, result);
    }
}
