/*
 * Map step in GiftDownloader.download: hands each task to refreshTaskState, which records the
 * bytes already on disk.
 */
package app.gift.download;

public final class FileStateFunction implements io.reactivex.functions.Function<GiftTask, GiftTask> {
    public final GiftDownloader downloader;

    public FileStateFunction(GiftDownloader giftDownloader) {
        this.downloader = giftDownloader;
    }

    @Override
    public GiftTask apply(GiftTask giftTask) {
        return this.downloader.refreshTaskState(giftTask);
    }
}
