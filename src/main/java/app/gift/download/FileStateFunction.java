package app.gift.download;

/**
 * Passes each task through refreshTaskState, so the chain sees the on-disk size before
 * downloading. The same instance is returned.
 */
public final class FileStateFunction implements l.a.q.e_2<GiftTask, GiftTask> {
    public final GiftDownloader downloader;

    public FileStateFunction(GiftDownloader giftDownloader) {
        this.downloader = giftDownloader;
    }

    @Override
    public GiftTask a(GiftTask giftTask) {
        return this.downloader.refreshTaskState(giftTask);
    }
}
