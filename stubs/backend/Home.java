/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for the home tab: system data, recommendations, greetings, search, version, sign-in.
 * The system config (gifts, prices, levels, favors, banners, stranger settings) is the server's
 * own and lives here for the other groups to read; its pictures (gift art and SVGA effects,
 * banners, sign-in rewards) are files that the server serves itself (Uploads.store). The rest
 * comes from what the users did. Greetings go to the receiver as IM messages (ImServer); a user
 * who already has a conversation with another has "chatted" with them. A woman greets with the
 * approved greetings that the Mine group keeps. Handlers run under the Backend's lock.
 */
package backend;

import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Home {
    /** Rows per page of the recommend list and of the search. */
    static final int PAGE_SIZE = 20;
    /** Users offered at once for the one-click greeting. */
    static final int FREE_CHAT_OFFERED = 9;
    /** Seconds between two one-click greetings. */
    static final int FREE_CHAT_COOLDOWN = 300;
    /** What a man's greeting costs, in the app's gold unit (tenths of a coin). */
    static final int GREETING_PRICE = 100;
    static final String MAN_GREETING = "你好呀，可以认识一下吗？";
    /** The score that each day of the 7-day sign-in run gives, in tenths. */
    static final int[] SIGN_SCORE = {10, 20, 30, 40, 50, 60, 100};

    private final Backend backend;
    /** Today, for the sign-in; a test may set another clock. */
    Clock clock = Clock.systemDefaultZone();
    /** The release that GetVersionData offers, and the oldest one that may still be used. */
    String currentVersion = Accounts.CURRENT_VERSION;
    String minVersion = Accounts.CURRENT_VERSION;
    String releaseNotes = "";
    /**
     * A user's approved text and voice greetings, which the Mine group keeps (SetUserSetCalls):
     * without them a woman's greeting answers 4068 / 4069.
     */
    Function<User, List<String>> textGreetings = u -> approvedGreetings(u, "text");
    Function<User, List<String>> voiceGreetings = u -> approvedGreetings(u, "audio");
    /** The banners of the home tab: {image, target_type (1: a web page), target_content}. */
    final List<Map<String, Object>> banners = new ArrayList<>();
    /** The picture of a sign-in day's reward (score). */
    final String signImage;
    /** Uid to the time (ms) when the next one-click greeting is allowed. */
    private final Map<String, Long> freeChatAllowedAt = new HashMap<>();
    /** Uid to {epoch day of the last sign-in, its day in the run (1..7)}. */
    private final Map<String, long[]> signIns = new HashMap<>();

    Home(Backend backend) {
        this.backend = backend;
        backend.api("GetSysData", true, this::getSysData);
        backend.api("GetRecommendList", true, this::getRecommendList);
        backend.api("SayChatToUser", true, this::sayChatToUser);
        backend.api("GetFreeChatData", true, this::getFreeChatData);
        backend.api("SetFreeChatData", true, this::setFreeChatData);
        backend.api("SearchUserData", true, this::searchUserData);
        backend.api("GetVersionData", true, this::getVersionData);
        backend.api("GetSignData", true, this::getSignData);
        backend.api("SignDataNow", true, this::signDataNow);
        for (Map<String, Object> gift : gifts.values()) {
            int id = number(gift.get("gift_id"));
            int rgb = Uploads.AVATAR_COLORS[(id - 1) % Uploads.AVATAR_COLORS.length];
            gift.put("gift_url", backend.uploads.store("gift/" + id + ".png", Uploads.avatarPng(rgb)));
            gift.put("effect_url", backend.uploads.store("gift/" + id + ".svga", Profiles.giftSvga(rgb)));
        }
        String page = "<html><body><h1>新人福利</h1><p>完善资料、完成认证即可领取积分和金币奖励。</p></body></html>";
        banners.add(banner(backend.uploads.store("banner/1.png", Uploads.avatarPng(0xF06292)), 1,
                backend.uploads.store("banner/1.html", page.getBytes(StandardCharsets.UTF_8))));
        banners.add(banner(backend.uploads.store("banner/2.png", Uploads.avatarPng(0x64B5F6)), 0, ""));
        signImage = backend.uploads.store("sign/score.png", Uploads.avatarPng(0xFFD54F));
    }

    private static Map<String, Object> banner(String image, int targetType, String targetContent) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("image", image);
        banner.put("target_type", targetType);
        banner.put("target_content", targetContent);
        return banner;
    }

    // ---- system config ----

    /**
     * The gifts: {gift_id, gift_name, gift_url, effect_url (an .svga), coins (gold tenths),
     * woman_coins, type (0: bought with coins and sent; 1 can't be sent), ...}, by id.
     */
    final Map<Integer, Map<String, Object>> gifts = new LinkedHashMap<>();

    {
        String[] names = {"玫瑰", "棒棒糖", "爱心", "香水", "钻戒", "跑车"};
        int[] coins = {10, 50, 100, 520, 1314, 5200};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("gift_id", i + 1);
            gift.put("gift_name", names[i]);
            gift.put("gift_url", "");
            gift.put("effect_url", "");
            gift.put("coins", coins[i] * 10);
            gift.put("woman_coins", coins[i] * 10);
            gift.put("type", 0);
            gift.put("count", 0);
            gift.put("desc", "");
            gift.put("item_desc_man", "");
            gift.put("item_desc_woman", "");
            gifts.put(i + 1, gift);
        }
    }

    /** Levels 1..10 over value ranges that double: 0-99, 100-299, 300-699, ... */
    static List<Map<String, Object>> levels() {
        List<Map<String, Object>> list = new ArrayList<>();
        int min = 0;
        for (int level = 1; level <= 10; level++) {
            int max = min + 100 * (1 << (level - 1)) - 1;
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("level", level);
            l.put("min_value", min);
            l.put("max_value", max);
            list.add(l);
            min = max + 1;
        }
        return list;
    }

    /** The intimacy levels, in favors (hundredths of a degree). */
    static List<Map<String, Object>> favorsLevels() {
        String[] titles = {"初识", "好感", "心动", "暧昧", "热恋", "挚爱"};
        int[] mins = {0, 100, 1000, 5000, 20000, 52000};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("level", i + 1);
            l.put("min_value", mins[i]);
            l.put("max_value", i + 1 < mins.length ? mins[i + 1] - 1 : Integer.MAX_VALUE);
            l.put("show", 1);
            l.put("image", "");
            l.put("title_image", "");
            l.put("back_image", "");
            l.put("content_image", "");
            l.put("content1", titles[i]);
            list.add(l);
        }
        return list;
    }

    Object getSysData(Map<String, String> p, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> giftGroup = new LinkedHashMap<>();
        giftGroup.put("label", "礼物");
        giftGroup.put("show", 1);
        giftGroup.put("item_list", new ArrayList<>(gifts.values()));
        data.put("sysGiftData", Collections.singletonList(giftGroup));
        data.put("sysPrivateMessagePrice", Wallet.sysPrivateMessagePrice());
        List<Map<String, Object>> counts = new ArrayList<>();
        for (int cnt : new int[] {1, 10, 66, 99, 188, 520, 1314}) {
            counts.add(Collections.singletonMap("cnt", cnt));
        }
        data.put("sysPrivateGiftCnt", counts);
        data.put("sysWealthLevelData", levels());
        data.put("sysCharmLevelData", Wallet.sysCharmLevelData());
        data.put("sysFavorsData", favorsLevels());
        data.put("sysBannerData", banners);
        data.put("sysMessageImageFavors", 100);
        data.put("sysMessageAudioFavors", 200);
        data.put("sysMessageVideoFavors", 500);
        data.put("sys_strange_reg", "{\"a\":60,\"b\":1}");
        data.put("sys_strange_on_time", "{\"a\":60,\"b\":3}");
        data.put("sys_strange_uncheck", 12);
        data.put("sys_message_clear_hour", 12);
        return data;
    }

    // ---- users ----

    /** Registered users of the other sex than the caller, newest first. */
    private List<User> oppositeSex(User caller) {
        List<User> list = new ArrayList<>();
        for (User u : backend.users.values()) {
            if (u != caller && u.isRegistered() && !u.profile.get("Sex").equals(caller.profile.get("Sex"))) {
                list.add(0, u);
            }
        }
        return list;
    }

    /** True when the two already have a conversation: a greeting or a chat. */
    static boolean chatted(User from, User to) {
        return ImServer.conversation(from.uid, Conversation.ConversationType.PRIVATE, to.uid) != null;
    }

    static int number(Object value) {
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int index(String value) throws ApiException {
        if (Accounts.isEmpty(value)) {
            return 0;
        }
        if (!value.matches("\\d{1,9}")) {
            throw ApiException.badParam("参数错误");
        }
        return Integer.parseInt(value);
    }

    /** lastIndex: how many rows the client has (0 for the first page); nextIndex 0 ends paging. */
    Object getRecommendList(Map<String, String> p, User user) throws ApiException {
        int from = index(p.get("lastIndex"));
        List<User> all = oppositeSex(user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", u.uid);
            row.put("name", u.profile.get("Name"));
            row.put("sex", number(u.profile.get("Sex")));
            row.put("desc", u.profile.get("Desc"));
            row.put("age", u.profile.get("Age"));
            row.put("height", number(u.profile.get("Height")));
            row.put("headUrl", u.profile.get("HeadUrl"));
            row.put("cover", u.profile.get("Cover"));
            row.put("vipStatus", number(u.profile.get("VipState")));
            row.put("wealth", number(u.profile.get("Wealth")));
            row.put("charm", number(u.profile.get("Charm")));
            row.put("humanStatus", number(u.profile.get("HumanStatus")));
            row.put("chatStatus", chatted(user, u) ? 1 : 0);
            row.put("city_name", u.profile.get("CityName"));
            row.put("audio", u.profile.get("AudioDesc"));
            row.put("online", u.token != null ? 1 : 0);
            row.put("gold_value", number(u.profile.get("Wealth")));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("nextIndex", from + PAGE_SIZE < all.size() ? from + PAGE_SIZE : 0);
        return data;
    }

    /** last_index as lastIndex; search_data: a part of the name, or the whole uid. */
    Object searchUserData(Map<String, String> p, User user) throws ApiException {
        String text = p.get("search_data") == null ? "" : p.get("search_data").trim();
        if (text.isEmpty()) {
            throw ApiException.badParam("搜索内容不能为空");
        }
        int from = index(p.get("last_index"));
        List<User> found = new ArrayList<>();
        for (User u : backend.users.values()) {
            if (u != user && u.isRegistered()
                    && (u.uid.equals(text) || String.valueOf(u.profile.get("Name")).contains(text))) {
                found.add(u);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", u.uid);
            row.put("name", u.profile.get("Name"));
            row.put("headUrl", u.profile.get("HeadUrl"));
            row.put("age", u.profile.get("Age"));
            row.put("desc", u.profile.get("Desc"));
            row.put("sex", number(u.profile.get("Sex")));
            row.put("humanStatus", number(u.profile.get("HumanStatus")));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("next_index", from + PAGE_SIZE < found.size() ? from + PAGE_SIZE : 0);
        return data;
    }

    // ---- greetings ----

    /** The user's approved greetings of a type ("text", "audio"), from the Mine group. */
    private List<String> approvedGreetings(User user, String type) {
        List<String> list = new ArrayList<>();
        Map<?, ?> calls = (Map<?, ?>) backend.mine.getUserSetCalls(Collections.emptyMap(), user);
        for (Object g : (List<?>) calls.get(type)) {
            if (((Mine.Greeting) g).status == 1) {
                list.add(((Mine.Greeting) g).content);
            }
        }
        return list;
    }

    /**
     * The text a user greets with: a man's is the server's; a woman needs an approved text (4068)
     * and voice (4069) greeting and sends one of the texts (the IM has no voice message).
     */
    private String greetingText(User user) throws ApiException {
        if ("1".equals(user.profile.get("Sex"))) {
            return MAN_GREETING;
        }
        List<String> texts = textGreetings.apply(user);
        if (texts.isEmpty()) {
            throw new ApiException(4068, "文字招呼尚未设置");
        }
        if (voiceGreetings.apply(user).isEmpty()) {
            throw new ApiException(4069, "语音招呼尚未设置");
        }
        return texts.get(backend.random.nextInt(texts.size()));
    }

    private User target(String uid, User caller) throws ApiException {
        User target = uid == null ? null : backend.users.get(uid.trim());
        if (target == null || target == caller || !target.isRegistered()) {
            throw ApiException.badParam("用户不存在");
        }
        return target;
    }

    /** toUid; 4074 when the two already have a conversation; a man pays GREETING_PRICE (4013). */
    Object sayChatToUser(Map<String, String> p, User user) throws ApiException {
        User target = target(p.get("toUid"), user);
        if (chatted(user, target)) {
            throw new ApiException(4074, "已经打过招呼了");
        }
        String text = greetingText(user);
        if ("1".equals(user.profile.get("Sex"))) {
            int gold = number(user.profile.get("Gold"));
            if (gold < GREETING_PRICE) {
                throw new ApiException(4013, "金币不足");
            }
            user.profile.put("Gold", gold - GREETING_PRICE);
        }
        ImServer.send(user.uid, Conversation.ConversationType.PRIVATE, target.uid, TextMessage.obtain(text));
        return null;
    }

    private int cooldownLeft(User user) {
        long left = freeChatAllowedAt.getOrDefault(user.uid, 0L) - clock.millis();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    /** next_second: the cooldown left (-1: no one-click greeting before the profile is filled). */
    Object getFreeChatData(Map<String, String> p, User user) {
        List<Map<String, Object>> offered = new ArrayList<>();
        if (user.isRegistered()) {
            for (User u : oppositeSex(user)) {
                if (offered.size() < FREE_CHAT_OFFERED && !chatted(user, u)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("uid", u.uid);
                    row.put("name", u.profile.get("Name"));
                    row.put("headUrl", u.profile.get("HeadUrl"));
                    offered.add(row);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("next_second", user.isRegistered() ? cooldownLeft(user) : -1);
        data.put("data", offered);
        return data;
    }

    /** to_uids: comma list; greets each one not greeted yet, for free, and answers the cooldown. */
    Object setFreeChatData(Map<String, String> p, User user) throws ApiException {
        if (cooldownLeft(user) > 0) {
            throw ApiException.badParam("搭讪冷却中");
        }
        List<User> targets = new ArrayList<>();
        for (String uid : String.valueOf(p.get("to_uids")).split(",")) {
            if (!uid.trim().isEmpty()) {
                targets.add(target(uid, user));
            }
        }
        if (targets.isEmpty()) {
            throw ApiException.badParam("搭讪对象不能为空");
        }
        String text = greetingText(user);
        for (User target : targets) {
            if (!chatted(user, target)) {
                ImServer.send(user.uid, Conversation.ConversationType.PRIVATE, target.uid, TextMessage.obtain(text));
            }
        }
        freeChatAllowedAt.put(user.uid, clock.millis() + FREE_CHAT_COOLDOWN * 1000L);
        return FREE_CHAT_COOLDOWN;
    }

    // ---- version, sign-in ----

    /** Offers a new release, which clients below minVersion must install, with its APK. */
    void offerRelease(String version, String minVersion, String notes) {
        currentVersion = version;
        this.minVersion = minVersion;
        releaseNotes = notes;
        backend.uploads.store("app/oblevel.apk", ("oblevel " + version).getBytes(StandardCharsets.UTF_8));
    }

    Object getVersionData(Map<String, String> p, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("curr_version", currentVersion);
        data.put("min_version", minVersion);
        data.put("link_url", backend.baseUrl() + "files/app/oblevel.apk");
        data.put("content", releaseNotes);
        return data;
    }

    /** The day of the run that signing in today makes (1..7), or 0 when today is signed. */
    private int signDay(User user) {
        long today = LocalDate.now(clock).toEpochDay();
        long[] last = signIns.get(user.uid);
        if (last != null && last[0] == today) {
            return 0;
        }
        return last != null && last[0] == today - 1 ? (int) (last[1] % SIGN_SCORE.length) + 1 : 1;
    }

    /** signState: today's day of the run, 0 once signed; signSysData: the run's rewards. */
    Object getSignData(Map<String, String> p, User user) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < SIGN_SCORE.length; i++) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day", i + 1);
            day.put("image", signImage);
            day.put("type", 2);
            day.put("cnt", SIGN_SCORE[i]);
            day.put("id", 0);
            days.add(day);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("signState", signDay(user));
        data.put("signSysData", days);
        return data;
    }

    /** Signs today in and adds the day's score. */
    Object signDataNow(Map<String, String> p, User user) throws ApiException {
        int day = signDay(user);
        if (day == 0) {
            throw ApiException.badParam("今天已经签到过了");
        }
        signIns.put(user.uid, new long[] {LocalDate.now(clock).toEpochDay(), day});
        user.profile.put("Score", number(user.profile.get("Score")) + SIGN_SCORE[day - 1]);
        return null;
    }

}
