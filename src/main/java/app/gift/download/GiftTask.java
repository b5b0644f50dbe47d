/*
 * Mutable state for one gift download, shared by GiftDownloader's pipeline steps and the observer.
 * GiftDownloader stores the remote content length in downloadedBytes, the bytes on disk in
 * totalBytes, and the md5-based local name in fileName.
 */
package app.gift.download;

public class GiftTask {

    public final String url;

    public String getFileName() {
        return fileName;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public String getUrl() {
        return url;
    }

    public String fileName;
    public long totalBytes;
    public long downloadedBytes;

    public GiftTask(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

}
