package app.biz.lib.net.upload;

import android.app.Activity;

import com.trello.rxlifecycle3.LifecycleTransformer;

import java.io.File;
import java.util.Map;

import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.util.MiscUtils;

/**
 * The first step of an upload: asks the server for a one-time token for this file, of this type
 * (e.g. "3" avatar, "2" moment photo), which FileUploader then sends with it.
 */
public final class UploadApi {
    private UploadApi() {
    }

    public static void upload(Activity activity, String type, File file, LifecycleTransformer<Object> transformer, HttpCallback<String> callback) {
        Map<String, String> params = MiscUtils.buildCommonParams(activity);
        params.put("type", type);
        params.put("file_name", file.getName());
        params.put("sig", MiscUtils.signParams(params, "GetUploadToken"));
        HttpApi.post("GetUploadToken").params(params).bindLifecycle(transformer).execute(callback);
    }
}
