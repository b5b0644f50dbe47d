/*
 * Gives each Lifecycle one shared manager, found through a static WeakHashMap keyed by the
 * lifecycle, so the map does not keep a lifecycle alive. from creates the manager on first use and
 * registers it as an observer. onStateChanged disposes everything on ON_DESTROY and forgets the
 * lifecycle, so a later from on that lifecycle builds a new manager.
 */
package app.lib.base.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the disposables of one lifecycle and disposes of them all when it is destroyed.
 */
public final class DisposableManager implements LifecycleEventObserver {
    private static final Map<Lifecycle, DisposableManager> MANAGERS = new WeakHashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static DisposableManager from(Lifecycle lifecycle) {
        DisposableManager manager = MANAGERS.get(lifecycle);
        if (manager == null) {
            manager = new DisposableManager();
            MANAGERS.put(lifecycle, manager);
            // Registering as an observer is what lets ON_DESTROY reach this manager; without it
            // the disposables would never be disposed.
            lifecycle.addObserver(manager);
        }
        return manager;
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void remove(Disposable disposable) {
        disposables.remove(disposable);
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        // After dispose, the CompositeDisposable disposes any disposable added later right away,
        // so a late add does not leak.
        disposables.dispose();
        owner.getLifecycle().removeObserver(this);
        // Dropping the entry keeps a later from on this lifecycle from returning the disposed
        // manager.
        MANAGERS.remove(owner.getLifecycle());
    }
}
