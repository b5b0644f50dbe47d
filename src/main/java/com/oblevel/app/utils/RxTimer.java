package com.oblevel.app.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A repeating timer on the main thread: every period it calls action with the tick number, 0 for
 * the first tick one period after the start. interval, schedule and start are one call, and so are
 * cancel and stop. Starting again cancels the ticks of the previous start.
 */
public class RxTimer {
    public interface RxAction {
        void action(long number);
    }

    /**
     * Other names that the screens use for RxAction.
     */
    public interface TimerCallback extends RxAction {
    }

    public interface OnTickListener extends RxAction {
    }

    public interface Callback extends RxAction {
    }

    private Disposable disposable;

    public void interval(long milliseconds, RxAction action) {
        cancel();
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action::action);
    }

    public void schedule(long milliseconds, RxAction action) {
        interval(milliseconds, action);
    }

    public void start(long milliseconds, RxAction action) {
        interval(milliseconds, action);
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void stop() {
        cancel();
    }
}
