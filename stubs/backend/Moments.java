/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for moments: feeds, likes, publishing.
 * Moments are kept per author with the users who liked them. The follow feed reads the Mine
 * group's follows; a moment's chatStatus reads the IM conversations (Home.chatted); a profile's
 * moments strip (Profiles.momentImages) is handed in from here. The stand-in has no moderators,
 * so a moment is in the feeds as soon as it is sent. Handlers run under the Backend's lock.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Moments {
    /** Rows per page of a feed. */
    static final int PAGE_SIZE = 20;
    static final int MAX_TEXT = 150;
    static final int MAX_IMAGES = 3;
    /** How many pictures a profile's moments strip shows at most. */
    static final int STRIP_IMAGES = 8;
    /** The codes that ask a woman for the real-name and the face verification before she posts. */
    static final int NEEDS_REAL_NAME = 4061;
    static final int NEEDS_FACE = 4063;

    private final Backend backend;
    /** All moments, oldest first. */
    private final List<Moment> moments = new ArrayList<>();
    private long nextId = 1;

    static final class Moment {
        final String id;
        final String uid;
        final String text;
        final String images;
        /** Seconds. */
        final long pubTime;
        /** The order of sending, for moments sent within one second. */
        final long seq;
        final Set<String> likers = new LinkedHashSet<>();

        Moment(String id, String uid, String text, String images, long pubTime, long seq) {
            this.id = id;
            this.uid = uid;
            this.text = text;
            this.images = images;
            this.pubTime = pubTime;
            this.seq = seq;
        }
    }

    Moments(Backend backend) {
        this.backend = backend;
        backend.api("GetUserFollowMoments", true, this::getUserFollowMoments);
        backend.api("GetHotsMoments", true, this::getHotsMoments);
        backend.api("GetNewestMoments", true, this::getNewestMoments);
        backend.api("GetHomeMoments", true, this::getHomeMoments);
        backend.api("LikeMoments", true, this::likeMoments);
        backend.api("UnLikeMoments", true, this::unLikeMoments);
        backend.api("RemoveMoments", true, this::removeMoments);
        backend.api("SendMoments", true, this::sendMoments);
        backend.profiles.momentImages = this::momentImages;
    }

    /** The pictures of the user's moments, newest first, comma-joined: a profile's moments strip. */
    String momentImages(User user) {
        List<String> images = new ArrayList<>();
        for (int i = moments.size() - 1; i >= 0 && images.size() < STRIP_IMAGES; i--) {
            Moment m = moments.get(i);
            if (m.uid.equals(user.uid) && !m.images.isEmpty()) {
                for (String url : m.images.split(",")) {
                    if (images.size() < STRIP_IMAGES) {
                        images.add(url);
                    }
                }
            }
        }
        return String.join(",", images);
    }

    /** The moments of a closed account go with it. */
    void removeAllOf(User user) {
        moments.removeIf(m -> m.uid.equals(user.uid));
    }

    // ---- feeds ----

    private static final Comparator<Moment> NEWEST_FIRST = Comparator.comparingLong((Moment m) -> m.seq).reversed();

    /** last_index: how many rows the client has (0 for the first page); next_index 0 ends paging. */
    private Object page(Map<String, String> p, User viewer, Predicate<Moment> which, Comparator<Moment> order)
            throws ApiException {
        int from = Home.index(p.get("last_index"));
        List<Moment> all = new ArrayList<>();
        for (Moment m : moments) {
            if (which.test(m) && backend.users.containsKey(m.uid)) {
                all.add(m);
            }
        }
        all.sort(order);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Moment m : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
            list.add(row(m, viewer));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("next_index", from + PAGE_SIZE < all.size() ? from + PAGE_SIZE : 0);
        return data;
    }

    private Map<String, Object> row(Moment m, User viewer) {
        User author = backend.users.get(m.uid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("m_id", m.id);
        row.put("uid", author.uid);
        row.put("name", author.profile.get("Name"));
        row.put("headUrl", author.profile.get("HeadUrl"));
        row.put("desc", author.profile.get("Desc"));
        row.put("age", author.profile.get("Age"));
        row.put("sex", Home.number(author.profile.get("Sex")));
        row.put("humanStatus", Home.number(author.profile.get("HumanStatus")));
        row.put("vipState", Home.number(author.profile.get("VipState")));
        row.put("pub_time", m.pubTime);
        row.put("text", m.text);
        row.put("images", m.images);
        row.put("isLike", m.likers.contains(viewer.uid) ? 1 : 0);
        row.put("likes", m.likers.size());
        row.put("chatStatus", author != viewer && Home.chatted(viewer, author) ? 1 : 0);
        return row;
    }

    /** The moments of the users I follow, newest first. */
    Object getUserFollowMoments(Map<String, String> p, User user) throws ApiException {
        return page(p, user, m -> {
            User author = backend.users.get(m.uid);
            return author != null && backend.mine.isFollowing(user, author);
        }, NEWEST_FIRST);
    }

    /** All moments, the most liked first, then the newest. */
    Object getHotsMoments(Map<String, String> p, User user) throws ApiException {
        return page(p, user, m -> true,
                Comparator.comparingInt((Moment m) -> m.likers.size()).reversed().thenComparing(NEWEST_FIRST));
    }

    Object getNewestMoments(Map<String, String> p, User user) throws ApiException {
        return page(p, user, m -> true, NEWEST_FIRST);
    }

    /** to_uid: one user's moments, newest first. */
    Object getHomeMoments(Map<String, String> p, User user) throws ApiException {
        String toUid = p.get("to_uid");
        if (Accounts.isEmpty(toUid) || !backend.users.containsKey(toUid.trim())) {
            throw ApiException.badParam("用户不存在");
        }
        String uid = toUid.trim();
        return page(p, user, m -> m.uid.equals(uid), NEWEST_FIRST);
    }

    // ---- likes, removing, sending ----

    private Moment moment(String id) throws ApiException {
        for (Moment m : moments) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw ApiException.badParam("动态不存在");
    }

    /** moments_id */
    Object likeMoments(Map<String, String> p, User user) throws ApiException {
        if (!moment(p.get("moments_id")).likers.add(user.uid)) {
            throw ApiException.badParam("已经点过赞了");
        }
        return null;
    }

    /** moments_id */
    Object unLikeMoments(Map<String, String> p, User user) throws ApiException {
        if (!moment(p.get("moments_id")).likers.remove(user.uid)) {
            throw ApiException.badParam("还没有点赞");
        }
        return null;
    }

    /** moments_id: only its author removes a moment. */
    Object removeMoments(Map<String, String> p, User user) throws ApiException {
        Moment m = moment(p.get("moments_id"));
        if (!m.uid.equals(user.uid)) {
            throw ApiException.badParam("只能删除自己的动态");
        }
        moments.remove(m);
        return null;
    }

    /**
     * text (up to 150 characters) and images (comma list of uploaded URLs, up to 3): one of them
     * is needed. A woman posts once her real name (4061) and her face (4063) are verified.
     */
    Object sendMoments(Map<String, String> p, User user) throws ApiException {
        String text = p.get("text") == null ? "" : p.get("text").trim();
        List<String> images = new ArrayList<>();
        for (String url : String.valueOf(p.get("images") == null ? "" : p.get("images")).split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        if (text.isEmpty() && images.isEmpty()) {
            throw ApiException.badParam("内容不能为空");
        }
        if (text.length() > MAX_TEXT) {
            throw ApiException.badParam("内容不能超过" + MAX_TEXT + "字");
        }
        if (images.size() > MAX_IMAGES) {
            throw ApiException.badParam("最多" + MAX_IMAGES + "张图片");
        }
        for (String url : images) {
            if (backend.storedFile(url) == null) {
                throw ApiException.badParam("图片未上传");
            }
        }
        if ("2".equals(user.profile.get("Sex"))) {
            if (Home.number(user.profile.get("IDStatus")) != 1) {
                throw new ApiException(NEEDS_REAL_NAME, "请先完成实名认证");
            }
            if (Home.number(user.profile.get("HumanStatus")) != 1) {
                throw new ApiException(NEEDS_FACE, "请先完成真人认证");
            }
        }
        long seq = nextId++;
        moments.add(new Moment(String.valueOf(seq), user.uid, text, String.join(",", images),
                System.currentTimeMillis() / 1000, seq));
        return null;
    }
}
