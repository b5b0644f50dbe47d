package app.gift.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subclasses supply onComplete. Each emitted task is handed to setTask; an error goes to
 * onDownloadError, which only prints the trace.
 */
public abstract class GiftDownloadObserver implements Observer<GiftTask> {

    public GiftTask task;

    public void setTask(GiftTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(GiftTask task) {
        setTask(task);
    }

    @Override
    public void onError(Throwable e) {
        onDownloadError(e);
    }

    public void onDownloadError(Throwable e) {
        e.printStackTrace();
    }
}
