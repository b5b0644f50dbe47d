/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for settings: notice switches, youth mode, closing the account.
 * It keeps the black lists (other groups ask isBlocked; a block also stops IM messages,
 * ImServer.block) and the youth-mode passwords. Closing an
 * account needs the SMS code sent to its phone (VerifyCode); the closed account loses its sign-in
 * names and session, so it can't log in again, and is no registered user any more. Handlers run
 * under the Backend's lock.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.ImServer;

class Settings {
    /** Rows per page of the black list. */
    static final int PAGE_SIZE = 20;
    /** Youth mode, as the profile's Young_model keeps it: on, and off after having been on. */
    static final int YOUNG_ON = 1;
    static final int YOUNG_OFF = 2;

    private final Backend backend;
    /** Uid to the uids it blocked, to the time (s) of the block, newest last. */
    private final Map<String, Map<String, Long>> blackLists = new HashMap<>();
    /** Uid to the password that turned its youth mode on. */
    private final Map<String, String> youngPasswords = new HashMap<>();

    Settings(Backend backend) {
        this.backend = backend;
        backend.api("GetBlackList", true, this::getBlackList);
        backend.api("AddBlackList", true, this::addBlackList);
        backend.api("RemoveBlackList", true, this::removeBlackList);
        backend.api("SetYoungModel", true, this::setYoungModel);
        backend.api("/v1/user/close_account", false, this::closeAccount);
    }

    /** Whether from has blocked to. */
    boolean isBlocked(User from, User to) {
        Map<String, Long> blocked = blackLists.get(from.uid);
        return blocked != null && blocked.containsKey(to.uid);
    }

    // ---- black list ----

    private User other(String uid, User caller) throws ApiException {
        User other = uid == null ? null : backend.users.get(uid.trim());
        if (other == null || other == caller) {
            throw ApiException.badParam("用户不存在");
        }
        return other;
    }

    /** page: from 1. The users I blocked, newest first: uid, name, headUrl, time (s). */
    Object getBlackList(Map<String, String> p, User user) throws ApiException {
        int page = Math.max(1, Home.index(p.get("page")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, Long> e : blackLists.getOrDefault(user.uid, new LinkedHashMap<>()).entrySet()) {
            User u = backend.users.get(e.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", u.uid);
            row.put("name", u.profile.get("Name"));
            row.put("headUrl", u.profile.get("HeadUrl"));
            row.put("time", e.getValue());
            all.add(0, row);
        }
        int from = (page - 1) * PAGE_SIZE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    /** dst_uid */
    Object addBlackList(Map<String, String> p, User user) throws ApiException {
        User other = other(p.get("dst_uid"), user);
        Map<String, Long> blocked = blackLists.computeIfAbsent(user.uid, k -> new LinkedHashMap<>());
        blocked.remove(other.uid);
        blocked.put(other.uid, System.currentTimeMillis() / 1000);
        ImServer.block(user.uid, other.uid);
        return null;
    }

    /** dst_uid */
    Object removeBlackList(Map<String, String> p, User user) throws ApiException {
        User other = other(p.get("dst_uid"), user);
        Map<String, Long> blocked = blackLists.get(user.uid);
        if (blocked == null || blocked.remove(other.uid) == null) {
            throw ApiException.badParam("该用户不在黑名单中");
        }
        ImServer.unblock(user.uid, other.uid);
        return null;
    }

    // ---- youth mode ----

    /**
     * model_pwd (4 digits), model_type: 1 turns youth mode on with this password, 2 turns it off
     * and needs the password that turned it on.
     */
    Object setYoungModel(Map<String, String> p, User user) throws ApiException {
        String pwd = p.get("model_pwd");
        if (pwd == null || !pwd.matches("\\d{4}")) {
            throw ApiException.badParam("请输入4位数字密码");
        }
        boolean on = Home.number(user.profile.get("Young_model")) == YOUNG_ON;
        if ("1".equals(p.get("model_type"))) {
            if (on) {
                throw ApiException.badParam("青少年模式已开启");
            }
            youngPasswords.put(user.uid, pwd);
            user.profile.put("Young_model", YOUNG_ON);
        } else if ("2".equals(p.get("model_type"))) {
            if (!on) {
                throw ApiException.badParam("青少年模式未开启");
            }
            if (!pwd.equals(youngPasswords.get(user.uid))) {
                throw ApiException.badParam("密码错误");
            }
            youngPasswords.remove(user.uid);
            user.profile.put("Young_model", YOUNG_OFF);
        } else {
            throw ApiException.badParam("参数错误");
        }
        return null;
    }

    // ---- closing the account ----

    /**
     * phone_number, code (the SMS code that VerifyCode sent to it), reason (1..3). The account
     * signed in with that phone (the caller's own, when signed with a session) is closed.
     */
    Object closeAccount(Map<String, String> p, User caller) throws ApiException {
        String phone = p.get("phone_number") == null ? "" : p.get("phone_number").trim();
        String code = p.get("code") == null ? "" : p.get("code").trim();
        if (!String.valueOf(p.get("reason")).matches("[123]")) {
            throw ApiException.badParam("请选择注销原因");
        }
        User user = null;
        for (User u : backend.users.values()) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                user = u;
            }
        }
        if (user == null || (caller != null && caller != user)) {
            throw ApiException.badParam("手机号与账号不符");
        }
        if (code.isEmpty() || !code.equals(backend.accounts.smsCodes.get(phone))) {
            throw ApiException.badParam("验证码错误");
        }
        backend.accounts.smsCodes.remove(phone);
        user.phone = null;
        user.wechat = null;
        user.expireToken();
        user.profile.put("Sex", "0");
        backend.moments.removeAllOf(user);
        for (String uid : blackLists.getOrDefault(user.uid, new HashMap<>()).keySet()) {
            ImServer.unblock(user.uid, uid);
        }
        blackLists.remove(user.uid);
        youngPasswords.remove(user.uid);
        return null;
    }
}
