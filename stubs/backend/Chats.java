/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for chats: contacts, private messages and their prices, intimacy, often-used words, calls.
 * A private message that a client sends goes through this group's IM router: the sender pays the
 * receiver's text price (Wallet; refused when the gold is short, with the server push
 * MessageCoinsLess) and the two's intimacy (favors, hundredths of a degree) grows, pushed to both
 * as UpdateIntfavors. The intimacy and the remark names are handed to the Profiles group. The
 * stand-in has no moderators, so saved phrases are approved (status 1) as they are saved.
 * Handlers run under the Backend's lock; the router takes it too.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

class Chats {
    /** The favors that one delivered private message adds. */
    static final int MESSAGE_FAVORS = 10;
    static final int PAGE_SIZE = 20;
    static final int MAX_WORDS = 20;
    static final int WORD_LENGTH = 30;
    /** The shortcut words offered under every chat's input. */
    static final List<String> SHORTCUT_WORDS = Arrays.asList("你好呀", "在干嘛呢？", "很高兴认识你", "可以交个朋友吗？");

    /** One saved phrase; status 1: approved. */
    static final class Word {
        final String id;
        String content;
        int status;

        Word(String id, String content, int status) {
            this.id = id;
            this.content = content;
            this.status = status;
        }
    }

    private final Backend backend;
    /** "uidA|uidB" (the smaller uid first) to the two's favors. */
    private final Map<String, Integer> favors = new HashMap<>();
    /** Owner uid to target uid to the remark name the owner gave. */
    private final Map<String, Map<String, String>> remarks = new HashMap<>();
    /** Uid to its saved phrases, oldest first. */
    private final Map<String, List<Word>> words = new HashMap<>();
    private long nextWord = 1;

    Chats(Backend backend) {
        this.backend = backend;
        backend.profiles.favors = this::favorsOf;
        backend.profiles.remarkName = this::remarkOf;
        ImServer.setRouter(this::route);
        backend.api("GetContactUserData", true, this::getContactUserData);
        backend.api("GetOtherUserInfo", true, this::getOtherUserInfo);
        backend.api("BatchGetOthersUserData", true, this::batchGetOthersUserData);
        backend.api("GetFriendList", true, this::getFriendList);
        backend.api("SetOtherRemarkName", true, this::setOtherRemarkName);
        backend.api("GetUserShortcutWord", true, this::getUserShortcutWord);
        backend.api("GetUserOftenWords", true, this::getUserOftenWords);
        backend.api("SetUserOftenWords", true, this::setUserOftenWords);
        backend.api("CallMessageAudioVideo", true, this::callMessageAudioVideo);
    }

    // ---- for the other groups ----

    int favorsOf(User a, User b) {
        return favors.getOrDefault(pair(a, b), 0);
    }

    String remarkOf(User owner, User target) {
        Map<String, String> own = remarks.get(owner.uid);
        return own == null ? "" : own.getOrDefault(target.uid, "");
    }

    /** Adds to the two's intimacy (a message, a gift) and pushes the new value to both. */
    void raiseFavors(User a, User b, int amount) {
        int value = favorsOf(a, b) + amount;
        favors.put(pair(a, b), value);
        pushFavors(a, b, value);
        pushFavors(b, a, value);
    }

    // ---- the IM router ----

    /** A client's message: private ones between two users are paid for and raise intimacy. */
    boolean route(Message message) {
        if (message.getConversationType() != Conversation.ConversationType.PRIVATE) {
            return true;
        }
        synchronized (backend) {
            User from = backend.users.get(message.getSenderUserId());
            User to = backend.users.get(message.getTargetId());
            if (from == null || to == null || from == to) {
                return true;
            }
            int price = backend.wallet.priceOf(to, "txt");
            if (price > 0) {
                try {
                    backend.wallet.spendGold(from, price, "私信消息", to.uid);
                } catch (ApiException e) {
                    push(from, "MessageCoinsLess", null);
                    return false;
                }
            }
            raiseFavors(from, to, MESSAGE_FAVORS);
            return true;
        }
    }

    // ---- endpoints ----

    /** toUid: who a conversation is with: {uid, name, headUrl, remark_name, favors}. */
    Object getContactUserData(Map<String, String> p, User user) throws ApiException {
        return contact(user, user(p.get("toUid")));
    }

    /** toUid: the other user of a chat, for its header and settings. */
    Object getOtherUserInfo(Map<String, String> p, User user) throws ApiException {
        User other = user(p.get("toUid"));
        Map<String, Object> data = contact(user, other);
        data.put("age", Wallet.text(other, "Age"));
        data.put("Height", Accounts.isEmpty(Wallet.text(other, "Height")) ? "0" : Wallet.text(other, "Height"));
        data.put("MaritalStatus", Accounts.isEmpty(Wallet.text(other, "MaritalStatus")) ? "0" : Wallet.text(other, "MaritalStatus"));
        data.put("desc", Wallet.text(other, "Desc"));
        data.put("city", Wallet.text(other, "CityName"));
        data.put("online", other.token != null ? 1 : 0);
        data.put("vip_state", Wallet.num(other, "VipState"));
        data.put("is_black", other != user && backend.profiles.isBlocked(user, other) ? 1 : 0);
        data.put("moments_images", backend.profiles.momentImages.apply(other));
        return data;
    }

    /** toUids: comma list; the users found, as GetContactUserData gives each. */
    Object batchGetOthersUserData(Map<String, String> p, User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String uid : String.valueOf(p.get("toUids")).split(",")) {
            User other = backend.users.get(uid.trim());
            if (other != null && other.isRegistered()) {
                list.add(contact(user, other));
            }
        }
        return list;
    }

    /** page (from 1): the users the caller has intimacy with, the closest first. */
    Object getFriendList(Map<String, String> p, User user) throws ApiException {
        int page = Home.index(p.get("page"));
        List<User> friends = new ArrayList<>();
        for (User other : backend.users.values()) {
            if (other != user && other.isRegistered() && favorsOf(user, other) > 0) {
                friends.add(other);
            }
        }
        friends.sort((a, b) -> favorsOf(user, b) - favorsOf(user, a));
        int from = Math.max(0, page - 1) * PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<>();
        for (User f : friends.subList(Math.min(from, friends.size()), Math.min(from + PAGE_SIZE, friends.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", f.uid);
            row.put("name", Wallet.text(f, "Name"));
            row.put("headUrl", Wallet.text(f, "HeadUrl"));
            row.put("sex", Home.number(f.profile.get("Sex")));
            row.put("online", f.token != null ? 1 : 0);
            row.put("humanStatus", Wallet.num(f, "HumanStatus"));
            row.put("desc", Wallet.text(f, "Desc"));
            row.put("favors", String.valueOf(favorsOf(user, f)));
            row.put("age", Wallet.text(f, "Age"));
            row.put("vipState", Wallet.num(f, "VipState"));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** toUid, remark_name: the caller's name for the user; empty removes it. */
    Object setOtherRemarkName(Map<String, String> p, User user) throws ApiException {
        User other = user(p.get("toUid"));
        if (other == user) {
            throw ApiException.badParam("不能对自己操作");
        }
        String remark = p.get("remark_name") == null ? "" : p.get("remark_name").trim();
        if (remark.length() > 16) {
            throw ApiException.badParam("备注名过长");
        }
        Map<String, String> own = remarks.computeIfAbsent(user.uid, k -> new HashMap<>());
        if (remark.isEmpty()) {
            own.remove(other.uid);
        } else {
            own.put(other.uid, remark);
        }
        return null;
    }

    Object getUserShortcutWord(Map<String, String> p, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", SHORTCUT_WORDS);
        return data;
    }

    /** The caller's saved phrases: list [{id, content, status}]. */
    Object getUserOftenWords(Map<String, String> p, User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Word w : wordsOf(user)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", w.id);
            row.put("content", w.content);
            row.put("status", w.status);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** id "0" and content: a new phrase; a phrase's id and content: changed; its id and "": deleted. */
    Object setUserOftenWords(Map<String, String> p, User user) throws ApiException {
        String id = p.get("id") == null ? "0" : p.get("id").trim();
        String content = p.get("content") == null ? "" : p.get("content").trim();
        List<Word> own = wordsOf(user);
        if (content.length() > WORD_LENGTH) {
            throw ApiException.badParam("常用语不能超过" + WORD_LENGTH + "个字");
        }
        if (id.isEmpty() || id.equals("0")) {
            if (content.isEmpty()) {
                throw ApiException.badParam("常用语不能为空");
            }
            if (own.size() >= MAX_WORDS) {
                throw ApiException.badParam("最多保存" + MAX_WORDS + "条常用语");
            }
            own.add(new Word(String.valueOf(nextWord++), content, 1));
            return null;
        }
        for (Word w : own) {
            if (w.id.equals(id)) {
                if (content.isEmpty()) {
                    own.remove(w);
                } else {
                    w.content = content;
                    w.status = 1;
                }
                return null;
            }
        }
        throw ApiException.badParam("常用语不存在");
    }

    /**
     * media_type 1 audio, 2 video; to_uid; is_caller 1: may the caller call? The receiver must
     * answer such calls and not have blocked the caller, and the caller's gold must cover one
     * minute at the receiver's price (4013).
     */
    Object callMessageAudioVideo(Map<String, String> p, User user) throws ApiException {
        String kind = "1".equals(p.get("media_type")) ? "audio" : "2".equals(p.get("media_type")) ? "video" : null;
        if (kind == null) {
            throw ApiException.badParam("参数错误");
        }
        User other = user(p.get("to_uid"));
        if (other == user) {
            throw ApiException.badParam("不能对自己操作");
        }
        if (backend.profiles.isBlocked(other, user)) {
            throw ApiException.badParam("对方已将你拉黑");
        }
        if (!backend.wallet.answers(other, kind)) {
            throw ApiException.badParam("audio".equals(kind) ? "对方已关闭语音通话" : "对方已关闭视频通话");
        }
        if (Wallet.num(user, "Gold") < backend.wallet.priceOf(other, kind)) {
            throw new ApiException(Wallet.NO_GOLD, "金币不足，请充值");
        }
        return null;
    }

    // ---- helpers ----

    private Map<String, Object> contact(User viewer, User other) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", other.uid);
        data.put("name", Wallet.text(other, "Name"));
        data.put("headUrl", Wallet.text(other, "HeadUrl"));
        data.put("remark_name", other == viewer ? "" : remarkOf(viewer, other));
        data.put("favors", other == viewer ? 0 : favorsOf(viewer, other));
        return data;
    }

    private List<Word> wordsOf(User user) {
        return words.computeIfAbsent(user.uid, k -> new ArrayList<>());
    }

    private User user(String uid) throws ApiException {
        User user = uid == null ? null : backend.users.get(uid.trim());
        if (user == null || !user.isRegistered()) {
            throw ApiException.badParam("用户不存在");
        }
        return user;
    }

    private static String pair(User a, User b) {
        return a.uid.compareTo(b.uid) < 0 ? a.uid + "|" + b.uid : b.uid + "|" + a.uid;
    }

    /** Tells the user's client the intimacy with other (UpdateIntfavors: value, dst_uid). */
    private void pushFavors(User user, User other, int value) {
        JsonObject extra = new JsonObject();
        extra.addProperty("value", value);
        extra.addProperty("dst_uid", other.uid);
        push(user, "UpdateIntfavors", extra);
    }

    /** Sends the user's client a server push: {"operation": operation, ...fields}. */
    private void push(User user, String operation, JsonObject fields) {
        JsonObject content = fields == null ? new JsonObject() : fields.deepCopy();
        content.addProperty("operation", operation);
        Wallet.ServerPush.send(user, content);
    }
}
