/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The IM client: connects as the
 * user whose IM token (the RYToken that login returns) the backend knows, sends through the
 * in-process ImServer and reads that user's conversations from it. Callbacks run on the main
 * thread (at once when called there).
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

/**
 * Routes each call for the connected user to the in-process ImServer and hands results back
 * through main-thread callbacks. connect resolves the token to a user id through Backend, detaches
 * any earlier session, then attaches a fresh ImServer.Session. That session's callbacks act only
 * while it is still the current session, so events from a replaced session are dropped.
 * Conversation changes reach the registered listeners once per pass of the main thread through
 * changed(). Every data method reads userId first and reports RC_NET_CHANNEL_INVALID when no user
 * is connected.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SyncCallback<T> extends ResultCallback<T> {
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        PARAMETER_ERROR(33003, "bad parameter"),
        REJECTED_BY_BLACKLIST(405, "the receiver blocked the sender"),
        RC_MSG_REJECTED(22408, "the app server refused the message");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004), RC_CLIENT_NOT_INIT(33001);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            UNCONNECTED(2, "unconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "signed in on another client"),
            TOKEN_INCORRECT(4, "token incorrect"),
            SIGN_OUT(12, "signed out"),
            TIMEOUT(14, "timeout");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in this batch. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;
    private volatile String userId;
    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private ImServer.Session session;
    private boolean changePending;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Runs r on the main thread: now when already there, else posted. */
    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /**
     * appKey is ignored here, unlike the RongCloud SDK, where the key names the app that tokens
     * are checked against.
     */
    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(SightMessage.class);
    }

    public static void registerMessageType(Class<? extends io.rong.imlib.model.MessageContent> type) {
        ImServer.registerType(type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    /** r runs on the main thread (posted) after the connected user's conversations change. */
    public void addOnChangedListener(Runnable r) {
        changeListeners.add(r);
    }

    public void removeOnChangedListener(Runnable r) {
        changeListeners.remove(r);
    }

    public Context getContext() {
        return context;
    }

    // ---- connection ----

    /** Connects as the user whose IM token this is; timeLimit (seconds) is not needed in process. */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        runOnMainThread(() -> INSTANCE.doConnect(token, callback));
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onError(ConnectionErrorCode.RC_CLIENT_NOT_INIT);
            }
            return;
        }
        String uid = token == null || token.isEmpty() ? null : Backend.start().uidOfImToken(token);
        if (uid == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
            return;
        }
        if (uid.equals(userId) && status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                callback.onSuccess(uid);
            }
            return;
        }
        leave();
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        userId = uid;
        if (callback != null) {
            // Always reports DATABASE_OPEN_SUCCESS, because this stub opens no local message
            // store, unlike the RongCloud SDK, whose local database can fail to open.
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(uid);
        }
        ImServer.Session s = newSession(uid);
        session = s;
        ImServer.attach(uid, s);
        changed();
    }

    private ImServer.Session newSession(String uid) {
        return new ImServer.Session() {
            @Override
            public void onReceived(Message message, int left) {
                runOnMainThread(() -> {
                    if (session == this && receiveListener != null) {
                        receiveListener.onReceived(message, left);
                    }
                });
            }

            @Override
            public void onChanged() {
                runOnMainThread(() -> {
                    if (session == this) {
                        changed();
                    }
                });
            }

            @Override
            public void onKicked() {
                runOnMainThread(() -> {
                    if (session == this) {
                        session = null;
                        userId = null;
                        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    }
                });
            }
        };
    }

    private void leave() {
        if (session != null && userId != null) {
            ImServer.detach(userId, session);
        }
        session = null;
        userId = null;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (statusListener != null) {
            statusListener.onChanged(s);
        }
    }

    /** Tells the change listeners, once for all the changes made before the main thread is free. */
    private void changed() {
        if (changePending) {
            return;
        }
        changePending = true;
        MAIN.post(() -> {
            changePending = false;
            for (Runnable r : changeListeners) {
                r.run();
            }
        });
    }

    /** Disconnects; the user's messages stay on the server. */
    public void disconnect() {
        runOnMainThread(() -> {
            if (userId != null) {
                leave();
                setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
                changed();
            }
        });
    }

    public void logout() {
        disconnect();
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        return userId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    // ---- messages ----

    private static <T> void answer(ResultCallback<T> callback, T value) {
        if (callback != null) {
            runOnMainThread(() -> callback.onSuccess(value));
        }
    }

    private static void fail(ResultCallback<?> callback, ErrorCode code) {
        if (callback != null) {
            runOnMainThread(() -> callback.onError(code));
        }
    }

    /** Sends as the connected user; the receiver gets it if the router and its block list let it. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        String uid = userId;
        ErrorCode error = uid == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ImServer.send(uid, message, true);
        if (uid == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
        }
        if (callback != null) {
            runOnMainThread(() -> {
                callback.onAttached(message);
                if (error == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            });
        }
    }

    /** Not delivered: nothing on the other side listens for typing. */
    public void sendTypingStatus(ConversationType type, String targetId, String typingContentType) {
        Log.d(TAG, "typing " + typingContentType + " to " + targetId);
    }

    /** The longest video (seconds) that the picker offers. */
    public int getVideoLimitTime() {
        return 120;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.conversations(uid, types));
        }
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.conversation(uid, type, targetId));
        }
    }

    /**
     * Up to count messages older than oldestMessageId (-1: the latest), newest first.
     */
    public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        List<Message> all = ImServer.messages(uid, type, targetId);
        List<Message> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
            if (oldestMessageId < 0 || all.get(i).getMessageId() < oldestMessageId) {
                page.add(all.get(i));
            }
        }
        answer(callback, page);
    }

    public void getMessageByUid(String messageUid, ResultCallback<Message> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.messageByUid(uid, messageUid));
        }
    }

    /** Stores message's sent status (e.g. FAILED when the app server refused it). */
    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.setSentStatus(uid, message.getMessageId(), message.getSentStatus()));
        }
    }

    /** Marks the conversation read; in a private one the sender sees its messages READ. */
    public void clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            ImServer.markRead(uid, type, targetId);
            answer(callback, true);
        }
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    public void getUnreadCount(ResultCallback<Integer> callback, ConversationType... types) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.unreadCount(uid, types));
        }
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.removeConversation(uid, type, targetId));
        }
    }

    public void clearConversations(ResultCallback<Boolean> callback, ConversationType... types) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.clearConversations(uid, types));
        }
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.clearMessages(uid, type, targetId));
        }
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     ResultCallback<Boolean> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.setTop(uid, type, targetId, isTop, needCreate));
        }
    }

    public void saveTextMessageDraft(ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            ImServer.saveDraft(uid, type, targetId, content);
            answer(callback, true);
        }
    }

    public void getTextMessageDraft(ConversationType type, String targetId, ResultCallback<String> callback) {
        String uid = userId;
        if (uid == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
        } else {
            answer(callback, ImServer.draft(uid, type, targetId));
        }
    }
}
