/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for the mine tab and profile editing: photos, voice intro, greetings, visitors and likes.
 * It also keeps the follow and visit records: the profile endpoints call follow, unfollow and
 * recordVisit. Handlers run under the Backend's lock. The stand-in has no moderators, so photos
 * and greetings are approved (status 1) as they are saved; a change of photos is pushed to the
 * user's client (UpdateUserInfo) as the server does for any change of them.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


class Mine {
    static final int MAX_COVERS = 6;
    static final int TEXT_LIMIT = 5;
    static final int AUDIO_LIMIT = 3;
    static final int IMAGE_LIMIT = 3;
    static final int PAGE_SIZE = 20;
    /** The code that asks for a membership (VIP) before a list is shown. */
    static final int NEEDS_VIP = 4049;

    private final Backend backend;
    /** Follower uid to followed uid to the time (s) of the follow, newest last. */
    private final Map<String, Map<String, Long>> follows = new LinkedHashMap<>();
    /** Visited uid to visitor uid to the time (s) of the latest visit. */
    private final Map<String, Map<String, Long>> visits = new LinkedHashMap<>();
    /** Uid to its greetings, by type ("text", "audio", "image"). */
    private final Map<String, Map<String, List<Greeting>>> greetings = new LinkedHashMap<>();
    /** Uid to the some_type values of ReportAppSomething it sent. */
    private final Map<String, Set<String>> reports = new LinkedHashMap<>();
    /** Uid to its last reported position: longitude, latitude, city, province, city code. */
    final Map<String, String[]> locations = new LinkedHashMap<>();
    private long nextGreeting = 1;

    static final class Greeting {
        final String id;
        String content;
        int status;

        Greeting(String id, String content, int status) {
            this.id = id;
            this.content = content;
            this.status = status;
        }
    }

    Mine(Backend backend) {
        this.backend = backend;
        backend.api("GetInviteCode", true, this::getInviteCode);
        backend.api("ReportAppSomething", true, this::reportAppSomething);
        backend.api("ReportLocation", true, this::reportLocation);
        backend.api("UpdateUserCoverInfo", true, this::updateUserCoverInfo);
        backend.api("GetUserSetCalls", true, this::getUserSetCalls);
        backend.api("SetUserSetCalls", true, this::setUserSetCalls);
        backend.api("GetFollowedList", true, this::getFollowedList);
        backend.api("GetFansList", true, this::getFansList);
        backend.api("GetBeVisitedList", true, this::getBeVisitedList);
    }

    // ---- follows and visits, for the profile endpoints ----

    /** from now follows to (again: the time is renewed). */
    void follow(User from, User to) throws ApiException {
        if (from == to) {
            throw ApiException.badParam("不能关注自己");
        }
        Map<String, Long> followed = follows.computeIfAbsent(from.uid, k -> new LinkedHashMap<>());
        followed.remove(to.uid);
        followed.put(to.uid, now());
        updateCounts(from);
        updateCounts(to);
    }

    void unfollow(User from, User to) {
        Map<String, Long> followed = follows.get(from.uid);
        if (followed != null && followed.remove(to.uid) != null) {
            updateCounts(from);
            updateCounts(to);
        }
    }

    boolean isFollowing(User from, User to) {
        Map<String, Long> followed = follows.get(from.uid);
        return followed != null && followed.containsKey(to.uid);
    }

    /** visitor opened host's profile page; one's own page is no visit. */
    void recordVisit(User visitor, User host) {
        if (visitor == null || visitor == host) {
            return;
        }
        Map<String, Long> visitors = visits.computeIfAbsent(host.uid, k -> new LinkedHashMap<>());
        visitors.remove(visitor.uid);
        visitors.put(visitor.uid, now());
        host.profile.put("BeVisitedAddCnt", String.valueOf(parse(host.profile.get("BeVisitedAddCnt")) + 1));
        updateCounts(host);
    }

    /** Whether the user has a greeting of this type ("text", "audio", "image"). */
    boolean hasGreeting(User user, String type) {
        return !greetingsOf(user).get(type).isEmpty();
    }

    boolean reported(User user, String someType) {
        Set<String> types = reports.get(user.uid);
        return types != null && types.contains(someType);
    }

    private void updateCounts(User user) {
        Map<String, Long> followed = follows.get(user.uid);
        user.profile.put("FollowedCnt", String.valueOf(followed == null ? 0 : followed.size()));
        user.profile.put("FansCnt", String.valueOf(fansOf(user).size()));
        Map<String, Long> visitors = visits.get(user.uid);
        user.profile.put("BeVisitedCnt", String.valueOf(visitors == null ? 0 : visitors.size()));
    }

    /** Follower uid to the time of the follow, newest last. */
    private Map<String, Long> fansOf(User user) {
        List<Map.Entry<String, Long>> fans = new ArrayList<>();
        for (Map.Entry<String, Map<String, Long>> e : follows.entrySet()) {
            Long time = e.getValue().get(user.uid);
            if (time != null) {
                fans.add(Map.entry(e.getKey(), time));
            }
        }
        fans.sort(Map.Entry.comparingByValue());
        Map<String, Long> result = new LinkedHashMap<>();
        for (Map.Entry<String, Long> fan : fans) {
            result.put(fan.getKey(), fan.getValue());
        }
        return result;
    }

    // ---- endpoints ----

    Object getInviteCode(Map<String, String> p, User user) {
        return user.inviteCode;
    }

    /** some_type: what the app reports (1: the profile is complete). */
    Object reportAppSomething(Map<String, String> p, User user) throws ApiException {
        String type = p.get("some_type");
        if (Accounts.isEmpty(type)) {
            throw ApiException.badParam("参数错误");
        }
        if ("1".equals(type) && !profileComplete(user)) {
            throw ApiException.badParam("资料未完善");
        }
        reports.computeIfAbsent(user.uid, k -> new HashSet<>()).add(type);
        return null;
    }

    private static boolean profileComplete(User user) {
        for (String f : new String[] {"HeadUrl", "Name", "Desc", "Cover", "AudioDesc"}) {
            if (Accounts.isEmpty((String) user.profile.get(f))) {
                return false;
            }
        }
        return true;
    }

    /** longitude, latitude, city, provin, citycode; the city becomes the profile's CityName. */
    Object reportLocation(Map<String, String> p, User user) throws ApiException {
        String city = p.get("city");
        try {
            Double.parseDouble(p.get("longitude"));
            Double.parseDouble(p.get("latitude"));
        } catch (RuntimeException e) {
            throw ApiException.badParam("定位信息错误");
        }
        if (Accounts.isEmpty(city)) {
            throw ApiException.badParam("定位信息错误");
        }
        locations.put(user.uid, new String[] {p.get("longitude"), p.get("latitude"), city,
                p.get("provin"), p.get("citycode")});
        user.profile.put("CityName", city);
        return null;
    }

    /**
     * type 1 adds each URL of Cover (comma list) that the user has not yet, at most MAX_COVERS in
     * all; type 2 removes the one URL of Cover.
     */
    Object updateUserCoverInfo(Map<String, String> p, User user) throws ApiException {
        String type = p.get("type");
        String cover = p.get("Cover");
        if (Accounts.isEmpty(cover)) {
            throw ApiException.badParam("参数错误");
        }
        List<String> covers = split((String) user.profile.get("Cover"));
        List<String> waiting = split((String) user.profile.get("Cover_wait"));
        if ("1".equals(type)) {
            for (String url : split(cover)) {
                if (!covers.contains(url)) {
                    if (covers.size() >= MAX_COVERS) {
                        throw ApiException.badParam("最多上传" + MAX_COVERS + "张形象照");
                    }
                    covers.add(url);
                }
                waiting.remove(url);
            }
        } else if ("2".equals(type)) {
            if (!covers.remove(cover) && !waiting.remove(cover)) {
                throw ApiException.badParam("照片不存在");
            }
        } else {
            throw ApiException.badParam("参数错误");
        }
        user.profile.put("Cover", String.join(",", covers));
        user.profile.put("Cover_wait", String.join(",", waiting));
        // Tells the user's client its photos, as after any change of them (UserPrefs.updateFromJson).
        JsonObject value = new JsonObject();
        value.addProperty("Cover", String.join(",", covers));
        value.addProperty("Cover_wait", String.join(",", waiting));
        JsonObject content = new JsonObject();
        content.addProperty("operation", "UpdateUserInfo");
        content.addProperty("value", value.toString());
        Wallet.ServerPush.send(user, content);
        return null;
    }

    private static List<String> split(String list) {
        List<String> result = new ArrayList<>();
        if (list != null) {
            for (String s : list.split(",")) {
                if (!s.trim().isEmpty()) {
                    result.add(s.trim());
                }
            }
        }
        return result;
    }

    private Map<String, List<Greeting>> greetingsOf(User user) {
        return greetings.computeIfAbsent(user.uid, k -> {
            Map<String, List<Greeting>> byType = new LinkedHashMap<>();
            for (String type : Arrays.asList("text", "audio", "image")) {
                byType.put(type, new ArrayList<>());
            }
            return byType;
        });
    }

    Object getUserSetCalls(Map<String, String> p, User user) {
        Map<String, List<Greeting>> mine = greetingsOf(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("text_limit", TEXT_LIMIT);
        data.put("audio_limit", AUDIO_LIMIT);
        data.put("image_limit", IMAGE_LIMIT);
        data.put("text", mine.get("text"));
        data.put("audio", mine.get("audio"));
        data.put("image", mine.get("image"));
        return data;
    }

    /**
     * id "0" (or empty) adds a greeting, another id changes that one; empty content deletes it.
     * content: the text, "url,seconds" for audio, the picture's URL for an image.
     */
    Object setUserSetCalls(Map<String, String> p, User user) throws ApiException {
        String id = Accounts.isEmpty(p.get("id")) ? "0" : p.get("id");
        String type = p.get("type");
        String content = p.get("content") == null ? "" : p.get("content").trim();
        List<Greeting> list = greetingsOf(user).get(type);
        if (list == null) {
            throw ApiException.badParam("参数错误");
        }
        if ("audio".equals(type) && !content.isEmpty() && !content.matches(".+,\\d+")) {
            throw ApiException.badParam("语音格式错误");
        }
        if ("0".equals(id)) {
            if (content.isEmpty()) {
                throw ApiException.badParam("内容不能为空");
            }
            int limit = "text".equals(type) ? TEXT_LIMIT : "audio".equals(type) ? AUDIO_LIMIT : IMAGE_LIMIT;
            if (list.size() >= limit) {
                throw ApiException.badParam("最多添加" + limit + "条");
            }
            list.add(new Greeting(String.valueOf(nextGreeting++), content, 1));
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            Greeting g = list.get(i);
            if (g.id.equals(id)) {
                if (content.isEmpty()) {
                    list.remove(i);
                } else {
                    g.content = content;
                    g.status = 1;
                }
                return null;
            }
        }
        throw ApiException.badParam("招呼不存在");
    }

    /** page: from 1. The users I follow, newest first. */
    Object getFollowedList(Map<String, String> p, User user) {
        Map<String, Long> followed = follows.get(user.uid);
        return page(followed == null ? new LinkedHashMap<>() : followed, p.get("page"));
    }

    /** page: from 1. The users who follow me, newest first. */
    Object getFansList(Map<String, String> p, User user) {
        return page(fansOf(user), p.get("page"));
    }

    /** Members only (VipState 1), else NEEDS_VIP. Seeing the list clears BeVisitedAddCnt. */
    Object getBeVisitedList(Map<String, String> p, User user) throws ApiException {
        if (!Integer.valueOf(1).equals(user.profile.get("VipState"))) {
            throw new ApiException(NEEDS_VIP, "开通会员即可查看所有访客");
        }
        Map<String, Long> visitors = visits.get(user.uid);
        user.profile.put("BeVisitedAddCnt", "0");
        return page(visitors == null ? new LinkedHashMap<>() : visitors, p.get("page"));
    }

    /** Rows of users (uid to time, oldest first), newest first, PAGE_SIZE a page. */
    private List<Map<String, Object>> page(Map<String, Long> byTime, String page) {
        List<String> uids = new ArrayList<>(byTime.keySet());
        Collections.reverse(uids);
        int from = (Math.max(1, (int) parse(page)) - 1) * PAGE_SIZE;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = from; i < uids.size() && i < from + PAGE_SIZE; i++) {
            User other = backend.users.get(uids.get(i));
            if (other == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", other.uid);
            row.put("headUrl", other.profile.get("HeadUrl"));
            row.put("name", other.profile.get("Name"));
            row.put("desc", other.profile.get("Desc"));
            row.put("age", other.profile.get("Age"));
            row.put("sex", (int) parse(other.profile.get("Sex")));
            row.put("humanStatus", other.profile.get("HumanStatus"));
            row.put("time", byTime.get(other.uid));
            rows.add(row);
        }
        return rows;
    }

    private static long parse(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
