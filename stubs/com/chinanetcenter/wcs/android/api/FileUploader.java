/*
 * Stand-in for the Wangsu cloud storage (WCS) upload SDK, a vendor file that no registry serves:
 * only the members that this app calls. Sends a file with its upload token to
 * <upload URL>/file/upload, where the app's server (here the backend replacement) stores it, and
 * hands its answer to the listener as {"response": <answer text>}.
 */
package com.chinanetcenter.wcs.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinanetcenter.wcs.android.entity.OperationMessage;
import com.chinanetcenter.wcs.android.internal.UploadFileRequest;
import com.chinanetcenter.wcs.android.listener.FileUploaderListener;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static String uploadUrl = "";

    public static void setUploadUrl(String url) {
        uploadUrl = url == null ? "" : url;
    }

    public static void upload(Context context, String token, File file, HashMap<String, String> callbackBody, FileUploaderListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        UploadFileRequest request = new UploadFileRequest(file);
        new Thread(() -> {
            try {
                HttpUrl url = HttpUrl.get(uploadUrl.replaceAll("/+$", "") + "/file/upload").newBuilder()
                        .addQueryParameter("token", token)
                        .addQueryParameter("name", file.getName())
                        .build();
                RequestBody body = RequestBody.create(MediaType.get("application/octet-stream"), file);
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                    String answer = response.body().string();
                    int status = response.code();
                    JSONObject json = new JSONObject().put("response", answer);
                    main.post(() -> {
                        listener.onProgress(request, file.length(), file.length());
                        listener.onSuccess(status, json);
                    });
                }
            } catch (Exception e) {
                main.post(() -> listener.onFailure(new OperationMessage(-1, String.valueOf(e.getMessage()))));
            }
        }).start();
    }
}
