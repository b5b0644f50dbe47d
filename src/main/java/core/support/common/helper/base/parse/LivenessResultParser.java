package core.support.common.helper.base.parse;

import android.text.TextUtils;

import com.oblevel.app.ui.data.LivenessVsIdcardResult;

import core.support.common.helper.base.LivenessException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the face service's reply to a liveness-vs-ID check: error_code, error_msg and result
 * {score, verify_status, risk_level, idcard_image}.
 */
public class LivenessResultParser {

    /**
     * Null for an empty reply or one without a result; a LivenessException for an error code or
     * text that is not such a reply.
     */
    public LivenessVsIdcardResult parse(String json) throws LivenessException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject reply = new JSONObject(json);
            int errorCode = reply.optInt("error_code", -1);
            if (errorCode != 0) {
                throw new LivenessException(errorCode, reply.optString("error_msg"));
            }
            JSONObject result = reply.optJSONObject("result");
            if (result == null) {
                return null;
            }
            return new LivenessVsIdcardResult(result.optDouble("score", 0), result.optInt("verify_status", -1),
                    result.optInt("risk_level", 0), result.optString("idcard_image"));
        } catch (JSONException e) {
            throw new LivenessException(-1, e.getMessage());
        }
    }
}
