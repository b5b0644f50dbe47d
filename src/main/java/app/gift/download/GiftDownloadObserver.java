package app.gift.download;

import l.a.k_2;
import l.a.o.b;

/**
 * Subclasses supply the remaining callbacks. The Throwable overload only prints the trace.
 */
public abstract class GiftDownloadObserver implements k_2<GiftTask> {

    public GiftTask task;

    public void setTask(GiftTask task) {
        this.task = task;
    }

    @Override
    public void e(b d) {

    }

    @Override
    public void a(Throwable e) {
        e.printStackTrace();
    }
}
