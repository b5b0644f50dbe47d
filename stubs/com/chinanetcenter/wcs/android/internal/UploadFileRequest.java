/*
 * Stand-in for the Wangsu cloud storage (WCS) upload SDK, a vendor file that no registry serves:
 * only the members that this app calls. One file being uploaded.
 */
package com.chinanetcenter.wcs.android.internal;

import java.io.File;

public class UploadFileRequest {
    private final File file;

    public UploadFileRequest(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
