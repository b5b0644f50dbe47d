/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Tells observers the connected
 * user's unread count over the conversation types each asked for, when it changes: after the
 * conversation list has taken the change in, as the app's badge also reads what the list counted.
 */
package io.rong.imkit.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class UnReadMessageManager {
    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private static UnReadMessageManager instance;

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> told = new LinkedHashMap<>();

    private UnReadMessageManager() {
        Handler main = new Handler(Looper.getMainLooper());
        RongIMClient.getInstance().addOnChangedListener(() -> main.post(this::refresh));
    }

    public static synchronized UnReadMessageManager getInstance() {
        if (instance == null) {
            instance = new UnReadMessageManager();
        }
        return instance;
    }

    /** Adds the observer and tells it the count now. */
    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observers.put(observer, types);
        told.remove(observer);
        tell(observer, types);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
        told.remove(observer);
    }

    private void refresh() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : new LinkedHashMap<>(observers).entrySet()) {
            tell(e.getKey(), e.getValue());
        }
    }

    private void tell(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                report(observer, count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                report(observer, 0);
            }
        }, types);
    }

    private void report(IUnReadMessageObserver observer, int count) {
        Integer last = told.get(observer);
        if (observers.containsKey(observer) && (last == null || last != count)) {
            told.put(observer, count);
            observer.onCountChanged(count);
        }
    }
}
