/*
 * Stand-in for the Wangsu cloud storage (WCS) upload SDK, a vendor file that no registry serves:
 * only the members that this app calls. Hears how an upload goes, on the main thread.
 */
package com.chinanetcenter.wcs.android.listener;

import com.chinanetcenter.wcs.android.entity.OperationMessage;
import com.chinanetcenter.wcs.android.internal.UploadFileRequest;

import org.json.JSONObject;

public abstract class FileUploaderListener {
    public abstract void onSuccess(int status, JSONObject responseJson);

    public abstract void onFailure(OperationMessage operationMessage);

    public void onProgress(UploadFileRequest request, long currentSize, long totalSize) {
    }
}
