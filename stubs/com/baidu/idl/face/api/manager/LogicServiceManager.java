/*
 * Stand-in for the Baidu face SDK (com.baidu.idl.face, a vendor file that no registry serves):
 * only the members that this app calls. The real SDK checks its licence, films the person's
 * liveness actions with the camera and has Baidu's service compare the face with the photo of
 * the ID card; neither the licence service, the camera step nor the face service can be had
 * here. The licence check always refuses, so the app's licence stays in force and the liveness
 * step never starts. Past it, the face service's answer would come from two settings (system
 * properties): "baidu.face.score", the similarity (0-100), 0 when not set; "baidu.face.risk", the
 * risk level (1 high, 2 medium, 3 low), 3 when not set.
 * The reply is the service's JSON: error_code, error_msg, result {score, verify_status,
 * risk_level, idcard_image (base64 PNG)}.
 */
package com.baidu.idl.face.api.manager;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LogicServiceManager {
    public static final int INIT_SUCCESS = 1000;
    public static final int INIT_LICENSE_INVALID = 1001;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_INITIALIZED = -1;
    public static final int RESULT_BAD_PARAMS = -2;
    /** A 1x1 PNG: the service's copy of the ID card photo. */
    static final String ID_CARD_IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private static LogicServiceManager instance;
    private boolean initialized;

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
        initialized = false;
        callback.onCallback(INIT_LICENSE_INVALID, "license invalid: " + licenseFileName);
    }

    /** params: access_token, name, id_card_number (required), plan_id and the quality settings. */
    public void startFaceRecognize(Context context, Map<String, Object> params, LogicServiceCallbck callback) {
        Map<String, Object> result = new HashMap<>();
        if (!initialized) {
            result.put("resultMsg", "SDK not initialized");
            callback.onCallback(RESULT_NOT_INITIALIZED, result);
            return;
        }
        if (isEmpty(params.get("access_token")) || isEmpty(params.get("name")) || isEmpty(params.get("id_card_number"))) {
            result.put("resultMsg", "access_token, name and id_card_number are required");
            callback.onCallback(RESULT_BAD_PARAMS, result);
            return;
        }
        double score = Double.parseDouble(System.getProperty("baidu.face.score", "0"));
        int risk = Integer.parseInt(System.getProperty("baidu.face.risk", "3"));
        try {
            JSONObject reply = new JSONObject();
            reply.put("error_code", 0);
            reply.put("error_msg", "SUCCESS");
            JSONObject body = new JSONObject();
            body.put("score", score);
            body.put("verify_status", score >= 80 ? 0 : 1);
            body.put("risk_level", risk);
            body.put("idcard_image", ID_CARD_IMAGE);
            reply.put("result", body);
            result.put("resultJson", reply.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onCallback(RESULT_SUCCESS, result);
    }

    private static boolean isEmpty(Object value) {
        return value == null || TextUtils.isEmpty(String.valueOf(value));
    }
}
