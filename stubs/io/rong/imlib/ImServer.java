/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The IM server, in process and
 * in memory: it stores each user's copies of the messages sent to and by them, keeps their
 * conversations (pins, drafts, unread counts) and delivers to the connected clients. Tests and
 * the backend replacement may send as any user (the server API of a real IM service) and set a
 * router that decides whether a client's message is delivered (the app server's pricing).
 */
package io.rong.imlib;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.UnknownMessage;

public final class ImServer {
    /** Decides whether a message that a client sends is delivered. */
    public interface Router {
        /** message: the sender's copy (sender, target, content, uid). False: not delivered, the send fails. */
        boolean accept(Message message);
    }

    /** A connected client. Called without the server's lock held, on the sending thread. */
    public interface Session {
        /** A message for this client's user; left: how many more follow in this batch. */
        void onReceived(Message message, int left);

        /** Something in this user's conversations changed. */
        void onChanged();

        /** Another client connected as the same user. */
        void onKicked();
    }

    private static final class Conv {
        final ConversationType type;
        final String targetId;
        boolean top;
        boolean hidden;
        String draft;
        final List<Message> messages = new ArrayList<>();

        Conv(ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final class Box {
        final Map<String, Conv> convs = new LinkedHashMap<>();
        /** Received while the user had no client connected: handed over on connect. */
        final List<Message> pending = new ArrayList<>();
    }

    private static final Object LOCK = new Object();
    private static final Map<String, Box> boxes = new HashMap<>();
    private static final Map<String, Set<String>> blocked = new HashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static Router router;
    private static int nextMessageId = 1;

    private ImServer() {
    }

    /** Makes messages of this content class readable by the clients. */
    public static void registerType(Class<? extends MessageContent> type) {
        String name = MessageContent.objectNameOf(type);
        if (name == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (LOCK) {
            types.put(name, type);
        }
    }

    public static void setRouter(Router r) {
        synchronized (LOCK) {
            router = r;
        }
    }

    /** owner no longer gets messages from target. */
    public static void block(String owner, String target) {
        synchronized (LOCK) {
            blocked.computeIfAbsent(owner, k -> new HashSet<>()).add(target);
        }
    }

    public static void unblock(String owner, String target) {
        synchronized (LOCK) {
            Set<String> set = blocked.get(owner);
            if (set != null) {
                set.remove(target);
            }
        }
    }

    // ---- sessions ----

    /** Connects a client as uid and hands it what arrived while uid was away. */
    public static void attach(String uid, Session session) {
        Session old;
        List<Message> pending;
        synchronized (LOCK) {
            old = sessions.put(uid, session);
            Box box = box(uid);
            pending = new ArrayList<>(box.pending);
            box.pending.clear();
        }
        if (old != null && old != session) {
            old.onKicked();
        }
        for (int i = 0; i < pending.size(); i++) {
            session.onReceived(pending.get(i).copy(), pending.size() - 1 - i);
        }
    }

    public static void detach(String uid, Session session) {
        synchronized (LOCK) {
            if (sessions.get(uid) == session) {
                sessions.remove(uid);
            }
        }
    }

    // ---- sending ----

    /**
     * Sends as senderId: fills message (id, uid, sender, times, status) and returns null when it
     * was delivered, else why not (the message is then FAILED). routed: a client's message, which
     * the router and the receiver's block list may refuse.
     */
    public static RongIMClient.ErrorCode send(String senderId, Message message, boolean routed) {
        MessageContent content = message.getContent();
        if (senderId == null || message.getTargetId() == null || message.getConversationType() == null
                || content == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return RongIMClient.ErrorCode.PARAMETER_ERROR;
        }
        String objectName = message.getObjectName() != null ? message.getObjectName()
                : MessageContent.objectNameOf(content.getClass());
        int flag = MessageContent.flagOf(content.getClass());
        boolean stored = (flag & MessageTag.ISPERSISTED) != 0;
        byte[] bytes = content.encode();
        Router r;
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            message.setMessageId(nextMessageId++);
            message.setUId(UUID.randomUUID().toString());
            message.setObjectName(objectName);
            message.setSenderUserId(senderId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentStatus(Message.SentStatus.SENDING);
            message.setSentTime(now);
            message.setReceivedTime(now);
            if (stored) {
                conv(senderId, message.getConversationType(), message.getTargetId(), true)
                        .messages.add(message.copy());
            }
            r = routed ? router : null;
        }
        RongIMClient.ErrorCode error = null;
        Set<String> blockedBy = blockedOf(message.getTargetId());
        if (routed && blockedBy.contains(senderId)) {
            error = RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST;
        } else if (r != null && !r.accept(message.copy())) {
            error = RongIMClient.ErrorCode.RC_MSG_REJECTED;
        }
        Session receiver = null;
        Message received = null;
        Session sender;
        synchronized (LOCK) {
            message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            if (stored) {
                Message own = find(senderId, message.getMessageId());
                if (own != null) {
                    own.setSentStatus(message.getSentStatus());
                }
            }
            String to = message.getTargetId();
            if (error == null && !to.equals(senderId)) {
                received = message.copy();
                received.setMessageId(nextMessageId++);
                received.setContent(decode(objectName, bytes));
                received.setMessageDirection(Message.MessageDirection.RECEIVE);
                received.setTargetId(senderId);
                received.setSentStatus(Message.SentStatus.SENT);
                received.setReceivedTime(System.currentTimeMillis());
                if (stored) {
                    conv(to, message.getConversationType(), senderId, true).messages.add(received);
                }
                receiver = sessions.get(to);
                // A stored message, or one of the server API (kept offline like a system message),
                // waits for the receiver's next connect.
                if (receiver == null && (stored || !routed)) {
                    box(to).pending.add(received);
                }
            }
            sender = sessions.get(senderId);
        }
        if (receiver != null) {
            receiver.onReceived(received.copy(), 0);
            receiver.onChanged();
        }
        if (sender != null) {
            sender.onChanged();
        }
        return error;
    }

    /** The server API: sends content as senderId to targetId, past the router. */
    public static Message send(String senderId, ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        send(senderId, message, false);
        return message;
    }

    /**
     * The server API with the sender included (as RongCloud's isIncludeSender): sends as send
     * does, and the sender's own copy, with its content in the registered class, also goes to the
     * sender's connected client.
     */
    public static Message sendIncludingSender(String senderId, ConversationType type, String targetId, MessageContent content) {
        Message message = send(senderId, type, targetId, content);
        Session sender;
        Message own;
        synchronized (LOCK) {
            MessageContent decoded = decode(message.getObjectName(), content.encode());
            Message stored = find(senderId, message.getMessageId());
            if (stored != null) {
                stored.setContent(decoded);
            }
            own = message.copy();
            own.setContent(decoded);
            sender = message.getSentStatus() == Message.SentStatus.SENT ? sessions.get(senderId) : null;
        }
        if (sender != null) {
            sender.onReceived(own, 0);
        }
        return message;
    }

    private static Set<String> blockedOf(String owner) {
        synchronized (LOCK) {
            Set<String> set = blocked.get(owner);
            return set == null ? new HashSet<>() : new HashSet<>(set);
        }
    }

    /** The receiver's content: decoded from the bytes through its registered class. */
    private static MessageContent decode(String objectName, byte[] bytes) {
        Class<? extends MessageContent> type = types.get(objectName);
        if (type == null) {
            return new UnknownMessage(objectName, bytes);
        }
        try {
            try {
                Constructor<? extends MessageContent> c = type.getDeclaredConstructor(byte[].class);
                c.setAccessible(true);
                return c.newInstance((Object) bytes);
            } catch (NoSuchMethodException e) {
                Constructor<? extends MessageContent> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                MessageContent content = c.newInstance();
                content.decode(bytes);
                return content;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    // ---- a user's conversations ----

    private static Box box(String uid) {
        return boxes.computeIfAbsent(uid, k -> new Box());
    }

    private static Conv conv(String uid, ConversationType type, String targetId, boolean create) {
        Box box = box(uid);
        String key = type.name() + ":" + targetId;
        Conv conv = box.convs.get(key);
        if (conv == null && create) {
            conv = new Conv(type, targetId);
            box.convs.put(key, conv);
        }
        if (conv != null && create) {
            conv.hidden = false;
        }
        return conv;
    }

    private static Conv visible(String uid, ConversationType type, String targetId) {
        Conv conv = conv(uid, type, targetId, false);
        return conv == null || conv.hidden ? null : conv;
    }

    private static Message find(String uid, int messageId) {
        for (Conv conv : box(uid).convs.values()) {
            for (Message m : conv.messages) {
                if (m.getMessageId() == messageId) {
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean unread(Message m) {
        return m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()
                && MessageContent.flagOf(m.getContent().getClass()) == MessageTag.ISCOUNTED;
    }

    private static Conversation snapshot(Conv conv) {
        int unread = 0;
        for (Message m : conv.messages) {
            if (unread(m)) {
                unread++;
            }
        }
        Message latest = conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1).copy();
        return new Conversation(conv.type, conv.targetId, unread, conv.top, conv.draft, latest);
    }

    /** uid's conversations of these types (all when none), pinned first, then the latest first. */
    public static List<Conversation> conversations(String uid, ConversationType... of) {
        List<ConversationType> wanted = of == null || of.length == 0 ? null : Arrays.asList(of);
        List<Conversation> list = new ArrayList<>();
        synchronized (LOCK) {
            for (Conv conv : box(uid).convs.values()) {
                if (!conv.hidden && (wanted == null || wanted.contains(conv.type))) {
                    list.add(snapshot(conv));
                }
            }
        }
        list.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    public static Conversation conversation(String uid, ConversationType type, String targetId) {
        synchronized (LOCK) {
            Conv conv = visible(uid, type, targetId);
            return conv == null ? null : snapshot(conv);
        }
    }

    /** uid's copies of the messages of a conversation, oldest first. */
    public static List<Message> messages(String uid, ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        synchronized (LOCK) {
            Conv conv = visible(uid, type, targetId);
            if (conv != null) {
                for (Message m : conv.messages) {
                    list.add(m.copy());
                }
            }
        }
        return list;
    }

    public static Message messageByUid(String uid, String messageUid) {
        synchronized (LOCK) {
            for (Conv conv : box(uid).convs.values()) {
                for (Message m : conv.messages) {
                    if (m.getUId().equals(messageUid)) {
                        return m.copy();
                    }
                }
            }
        }
        return null;
    }

    public static boolean setSentStatus(String uid, int messageId, Message.SentStatus status) {
        boolean done;
        synchronized (LOCK) {
            Message m = find(uid, messageId);
            done = m != null;
            if (done) {
                m.setSentStatus(status);
            }
        }
        if (done) {
            changed(uid);
        }
        return done;
    }

    public static int unreadCount(String uid, ConversationType... of) {
        int count = 0;
        for (Conversation c : conversations(uid, of)) {
            count += c.getUnreadMessageCount();
        }
        return count;
    }

    /**
     * reader has read the conversation: its received messages become read, and in a private
     * conversation the sender's copies become READ (a read receipt). False when nothing was unread.
     */
    public static boolean markRead(String reader, ConversationType type, String targetId) {
        List<String> uids = new ArrayList<>();
        Session sender = null;
        synchronized (LOCK) {
            Conv conv = visible(reader, type, targetId);
            if (conv == null) {
                return false;
            }
            for (Message m : conv.messages) {
                if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                    m.getReceivedStatus().setRead();
                    uids.add(m.getUId());
                }
            }
            if (uids.isEmpty()) {
                return false;
            }
            Conv theirs = type == ConversationType.PRIVATE ? conv(targetId, type, reader, false) : null;
            if (theirs != null) {
                for (Message m : theirs.messages) {
                    if (uids.contains(m.getUId()) && m.getSentStatus() == Message.SentStatus.SENT) {
                        m.setSentStatus(Message.SentStatus.READ);
                    }
                }
                sender = sessions.get(targetId);
            }
        }
        changed(reader);
        if (sender != null) {
            sender.onChanged();
        }
        return true;
    }

    /** Deletes uid's copies of the conversation's messages; the conversation stays. */
    public static boolean clearMessages(String uid, ConversationType type, String targetId) {
        synchronized (LOCK) {
            Conv conv = conv(uid, type, targetId, false);
            if (conv != null) {
                conv.messages.clear();
            }
        }
        changed(uid);
        return true;
    }

    /** Takes the conversation off uid's list; it comes back with the next message. */
    public static boolean removeConversation(String uid, ConversationType type, String targetId) {
        synchronized (LOCK) {
            Conv conv = conv(uid, type, targetId, false);
            if (conv == null) {
                return false;
            }
            conv.hidden = true;
            conv.top = false;
            for (Message m : conv.messages) {
                m.getReceivedStatus().setRead();
            }
        }
        changed(uid);
        return true;
    }

    /** Deletes uid's conversations of these types with their messages. */
    public static boolean clearConversations(String uid, ConversationType... of) {
        List<ConversationType> wanted = Arrays.asList(of);
        synchronized (LOCK) {
            Iterator<Conv> it = box(uid).convs.values().iterator();
            while (it.hasNext()) {
                if (wanted.contains(it.next().type)) {
                    it.remove();
                }
            }
        }
        changed(uid);
        return true;
    }

    public static boolean setTop(String uid, ConversationType type, String targetId, boolean top, boolean create) {
        synchronized (LOCK) {
            Conv conv = create ? conv(uid, type, targetId, true) : visible(uid, type, targetId);
            if (conv == null) {
                return false;
            }
            conv.top = top;
        }
        changed(uid);
        return true;
    }

    public static void saveDraft(String uid, ConversationType type, String targetId, String draft) {
        synchronized (LOCK) {
            Conv conv = conv(uid, type, targetId, false);
            String value = draft == null || draft.isEmpty() ? null : draft;
            if (conv == null && value == null || conv != null && java.util.Objects.equals(conv.draft, value)) {
                return;
            }
            conv = conv(uid, type, targetId, true);
            conv.draft = value;
        }
        changed(uid);
    }

    public static String draft(String uid, ConversationType type, String targetId) {
        synchronized (LOCK) {
            Conv conv = conv(uid, type, targetId, false);
            return conv == null ? null : conv.draft;
        }
    }

    private static void changed(String uid) {
        Session session;
        synchronized (LOCK) {
            session = sessions.get(uid);
        }
        if (session != null) {
            session.onChanged();
        }
    }

    // ---- media ----

    /** Keeps an uploaded file in the server's file store and returns its address there. */
    public static Uri storeMedia(InputStream in, String name) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "im-server-media");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, UUID.randomUUID() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return Uri.fromFile(file);
    }
}
