/*
 * Uploads a file through the WCS SDK and reports the outcome to a MessageActionListener.
 * AppConstants.tag holds the upload domain and is the shared state: uploadWhenReady goes straight
 * to doUpload when it is set, and otherwise runs fetchConfigThenUpload, which fetches and stores
 * the domain and then calls upload, which calls doUpload. doUpload converts the SDK's failure,
 * progress and success callbacks into listener calls, adding the domain to the completion message.
 */
package app.util;

import android.content.Context;

import com.chinanetcenter.wcs.android.entity.OperationMessage;
import com.chinanetcenter.wcs.android.internal.UploadFileRequest;
import com.chinanetcenter.wcs.android.listener.FileUploaderListener;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.base.HttpCallback;
import app.ui.callback.MessageActionListener;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件上传（优先使用已缓存的上传域名）
 */
public class FileUploader {
    /**
     * Does not check or fetch the upload domain; it uploads to whatever URL the SDK currently
     * holds. fetchConfigThenUpload calls it once the config has been stored.
     */
    public static void upload(Context context, String filePath, File file, MessageActionListener listener) {
        doUpload(context, filePath, file, listener);
    }

    /**
     * Fetches device config, stores the uuid, version name, server-time offset and
     * AppConstants.tag, then uploads. On a non-success result only a toast is shown, no upload
     * runs and the listener is never called. A failed request reaches the listener as
     * onComplete with code -1 and the error message.
     */
    public static void fetchConfigThenUpload(Context context, String filePath, File file, MessageActionListener listener) {
        // The signature is computed over the common params plus uuid, and is put into the map
        // last, so it is not part of the values it signs.
        Map<String, String> hashMap = MiscUtils.buildCommonParams(context);
        hashMap.put("uuid", UserPrefs.getUuid());
        hashMap.put("sig", MiscUtils.signParams(hashMap, "GetDeviceConfig"));
        HttpRequest request = HttpApi.post("GetDeviceConfig");
        request.params(hashMap);
        request.execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                if (result.isResultSuccess()) {
                    String uuid = JsonUtils.getString(result.getResultData(), "uuid");
                    // Offset in seconds between server and device clocks, e.g. serverTime 1000
                    // with a local epoch second of 990 stores 10.
                    long serverTime = JsonUtils.getInt(result.getResultData(), "serverTime") - (System.currentTimeMillis() / 1000);
                    AppConstants.tag = JsonUtils.getString(result.getResultData(), "ws_upload_domain");
                    String currVersion = JsonUtils.getString(result.getResultData(), "curr_version", "1.0.0");
                    // Sets the SDK upload URL before the upload call below, so that upload already
                    // goes to the fetched domain.
                    com.chinanetcenter.wcs.android.api.FileUploader.setUploadUrl(AppConstants.tag);
                    UserPrefs.setVersionName(currVersion);
                    UserPrefs.setUuid(uuid);
                    UserPrefs.setServerTime(serverTime);
                    FileUploader.upload(context, filePath, file, listener);
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onHttpError(String code, String msg) {
                LogUtils.e("GetDeviceConfig error: " + code + " " + msg);
                listener.onComplete(-1, "", msg);
            }

            @Override
            public void onHttpSuccess(String s) {

            }
        });
    }

    /**
     * A non-empty AppConstants.tag means the config was already fetched this process, so the
     * upload runs at once; a null or empty tag makes the config request run first.
     */
    public static void uploadWhenReady(Context context, String filePath, File file, MessageActionListener listener) {
        if (ObjectUtils.isNotEmpty(AppConstants.tag))
            doUpload(context, filePath, file, listener);
        else
            fetchConfigThenUpload(context, filePath, file, listener);
    }

    /**
     * The SDK's fourth argument is passed as null; each SDK callback is relayed to the listener on
     * whatever thread the SDK uses.
     */
    public static void doUpload(Context context, String filePath, File file, MessageActionListener listener) {
        com.chinanetcenter.wcs.android.api.FileUploader.upload(context, filePath, file, null, new FileUploaderListener() {
            @Override
            public void onFailure(OperationMessage error) {
                LogUtils.e("onFailure: " + error.getMessage() + " " + error.getStatus());
                listener.onFailure(error.getStatus(), error.getMessage());
            }

            @Override
            public void onProgress(UploadFileRequest task, long completed, long total) {
                // For example, 50 completed of 200 total gives 0.25f times 100, so "25.0%"; a
                // total of 0 gives "NaN%" or "Infinity%".
                String percent = (completed / (float) total * 100) + "%";
                LogUtils.e("progressMsg = " +("当前: " + completed + ", 总: " + total + ", 比例: " + percent + "\r\n"));
                listener.onProgress(completed, total, percent);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.e("onSuccess: " + response.toString());
                // The SDK reply carries the business result as JSON text under "response". A
                // missing or empty value reports code -1 with the domain as the message.
                String result = JsonUtils.getString(response,"response",null);
                if (ObjectUtils.isNotEmpty(result)){
                    int code = JsonUtils.getInt(result,"code",-1);
                    String data = JsonUtils.getString(result,"data","");
                    // Code 0 passes the domain as the message. Any other code, or -1 when "code"
                    // is absent, passes the server's err_msg followed by the domain.
                    if (code == 0){
                        listener.onComplete(code,data, AppConstants.tag);
                    }else {
                        String msg = JsonUtils.getString(result,"err_msg","");
                        listener.onComplete(code,data, msg+AppConstants.tag);
                    }
                }else {
                    listener.onComplete(-1,"", AppConstants.tag);
                }

            }
        });
    }
}
