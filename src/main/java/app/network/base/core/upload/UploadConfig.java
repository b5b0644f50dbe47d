package app.network.base.core.upload;

import com.chinanetcenter.wcs.android.api.FileUploader;

/**
 * Where files are uploaded: the domain that the server gives in its device config.
 */
public final class UploadConfig {
    private UploadConfig() {
    }

    public static void setDomain(String domain) {
        FileUploader.setUploadUrl(domain);
    }
}
