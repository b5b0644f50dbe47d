/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for profile pages: home pages, follows, the black list, gifts and coins, the bag, reports, levels.
 * Follows and visits are the Mine group's records, the black list the Settings group's, gold and
 * diamonds the Wallet's ledger, intimacy the Chats group's, the gift table the Home group's config.
 * A gift is delivered to the receiver, and to the sender's own client, as an IM gift message
 * (RCD:GiftMsg). A change of the bag pushes UpdateBag; the new-user pack goes into it with the
 * push AlertPop 3. Coin packages can be ordered but no payment reaches this server, so no order is
 * ever paid. Handlers run under the Backend's lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.zip.DeflaterOutputStream;

import io.rong.imlib.ImServer;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

class Profiles {
    /** A gift only members may send. */
    static final int VIP_ONLY = 4049;
    static final String[] REPORT_TYPES = {"色情低俗", "诈骗欺诈", "隐私泄漏", "政治敏感", "性别不符", "垃圾广告"};
    /** Coin packages: {pay_id, yuan, gold (tenths)}. */
    static final int[][] PACKAGES = {{1, 6, 600}, {2, 30, 3000}, {3, 68, 6800}, {4, 128, 12800},
            {5, 328, 32800}, {6, 648, 64800}, {7, 1598, 159800}};

    /** The gift message the clients read: {"content": "{\"id\":..,\"count\":..}"}. */
    @MessageTag(value = "RCD:GiftMsg", flag = MessageTag.ISCOUNTED)
    static final class GiftMsg extends MessageContent {
        private final String content;

        GiftMsg(String content) {
            this.content = content;
        }

        @Override
        public byte[] encode() {
            JsonObject o = new JsonObject();
            o.addProperty("content", content);
            return o.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private final Backend backend;
    /** The new-user pack: {gift id, count} for the bag of a user who first fills the sign-up form. */
    static final int[][] NEW_USER_PACK = {{1, 1}};
    /** Uid to gift id to how many of it the user holds in the bag. */
    private final Map<String, Map<Integer, Integer>> bags = new LinkedHashMap<>();
    /** The reports sent: reporter, report_dstUid, report_type, report_content, report_image. */
    final List<Map<String, String>> reports = new ArrayList<>();
    /** Coin orders made by DoPayOrder; none is paid, so no gold is added. */
    final Map<String, Map<String, Object>> payOrders = new LinkedHashMap<>();
    /** The intimacy (favors) of viewer and user, which the Chats group keeps and hands in here. */
    BiFunction<User, User, Integer> favors = (viewer, user) -> 0;
    /** The viewer's remark name for the user, which the Chats group keeps and hands in here. */
    BiFunction<User, User, String> remarkName = (viewer, user) -> "";
    /** The pictures of the user's moments, comma-joined, which the Moments group hands in here. */
    Function<User, String> momentImages = user -> "";

    Profiles(Backend backend) {
        this.backend = backend;
        backend.api("GetHomePage", true, this::getHomePage);
        backend.api("FollowedUser", true, this::followedUser);
        backend.api("UnFollowedUser", true, this::unFollowedUser);
        backend.api("PreGiftPrivateMessage", true, this::preGiftPrivateMessage);
        backend.api("/v1/city/send_bag_gift", true, this::sendBagGift);
        backend.api("/v1/user/bag", true, this::userBag);
        backend.api("CommitReportData", true, this::commitReportData);
        backend.api("GetSysPayData", true, this::getSysPayData);
        backend.api("DoPayOrder", true, this::doPayOrder);
    }

    // ---- for the other groups ----

    boolean isBlocked(User owner, User target) {
        return backend.settings.isBlocked(owner, target);
    }

    /** Puts n of a gift in the user's bag (an award; a negative n takes them out) and tells the app. */
    void addToBag(User user, int giftId, int n) {
        bags.computeIfAbsent(user.uid, k -> new LinkedHashMap<>()).merge(giftId, n, Integer::sum);
        JsonObject content = new JsonObject();
        content.addProperty("operation", "UpdateBag");
        Wallet.ServerPush.send(user, content);
    }

    /** Gives a new user the new-user pack and tells the app (AlertPop 3 with the awards). */
    void giveNewUserPack(User user) {
        JsonArray awards = new JsonArray();
        for (int[] item : NEW_USER_PACK) {
            addToBag(user, item[0], item[1]);
            JsonObject award = new JsonObject();
            award.addProperty("award_id", item[0]);
            award.addProperty("award_type", 4);
            award.addProperty("award_cnt", item[1]);
            award.addProperty("award_name", String.valueOf(backend.home.gifts.get(item[0]).get("gift_name")));
            awards.add(award);
        }
        JsonObject extra = new JsonObject();
        extra.add("awards", awards);
        JsonObject content = new JsonObject();
        content.addProperty("operation", "AlertPop");
        content.addProperty("value", 3);
        content.addProperty("extra", extra.toString());
        Wallet.ServerPush.send(user, content);
    }

    int inBag(User user, int giftId) {
        Map<Integer, Integer> bag = bags.get(user.uid);
        return bag == null ? 0 : bag.getOrDefault(giftId, 0);
    }

    // ---- endpoints ----

    /** toUid: the profile as the caller sees it; a visit when it is another's page. */
    Object getHomePage(Map<String, String> p, User viewer) throws ApiException {
        User user = user(p.get("toUid"));
        backend.mine.recordVisit(viewer, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("name", Wallet.text(user, "Name"));
        data.put("remark_name", user == viewer ? "" : remarkName.apply(viewer, user));
        data.put("headUrl", Wallet.text(user, "HeadUrl"));
        data.put("desc", Wallet.text(user, "Desc"));
        data.put("sex", Wallet.text(user, "Sex"));
        data.put("age", Wallet.text(user, "Age"));
        data.put("height", Accounts.isEmpty(Wallet.text(user, "Height")) ? "0" : Wallet.text(user, "Height"));
        data.put("maritalStatus", Accounts.isEmpty(Wallet.text(user, "MaritalStatus")) ? "0" : Wallet.text(user, "MaritalStatus"));
        data.put("city", Wallet.text(user, "CityName"));
        data.put("cover", Wallet.text(user, "Cover"));
        data.put("moments_images", momentImages.apply(user));
        data.put("audioDesc", Wallet.text(user, "AudioDesc"));
        data.put("humanStatus", Wallet.num(user, "HumanStatus"));
        data.put("vipState", Wallet.num(user, "VipState"));
        data.put("IDStatus", Wallet.num(user, "IDStatus"));
        data.put("bindPhone", Wallet.num(user, "BindPhone"));
        data.put("online", user.token != null ? 1 : 0);
        data.put("wealth", Wallet.num(user, "Wealth"));
        data.put("charm", Wallet.num(user, "Charm"));
        data.put("gold_value", Wallet.num(user, "Gold"));
        data.put("favors", user == viewer ? 0 : favors.apply(viewer, user));
        data.put("is_fans", user != viewer && backend.mine.isFollowing(viewer, user) ? 1 : 0);
        data.put("is_black", user != viewer && isBlocked(viewer, user) ? 1 : 0);
        return data;
    }

    Object followedUser(Map<String, String> p, User user) throws ApiException {
        backend.mine.follow(user, user(p.get("toUid")));
        return null;
    }

    Object unFollowedUser(Map<String, String> p, User user) throws ApiException {
        backend.mine.unfollow(user, user(p.get("toUid")));
        return null;
    }

    /**
     * to_uid, gift_id, gift_cnt: the sender pays the gift's price times the count (a woman the
     * woman_coins price; 4013 when the gold is short, 4049 for a members' gift without VIP) and
     * the receiver gets it as an IM gift message.
     */
    Object preGiftPrivateMessage(Map<String, String> p, User sender) throws ApiException {
        User receiver = other(p.get("to_uid"), sender);
        Map<String, Object> gift = gift(p.get("gift_id"));
        int count = count(p.get("gift_cnt"));
        if (Home.number(gift.get("vip")) == 1 && Wallet.num(sender, "VipState") != 1) {
            throw new ApiException(VIP_ONLY, "VIP专享礼物");
        }
        int price = Home.number(gift.get("2".equals(Wallet.text(sender, "Sex")) ? "woman_coins" : "coins"));
        backend.wallet.payGift(sender, receiver, price * count, String.valueOf(gift.get("gift_name")));
        backend.chats.raiseFavors(sender, receiver, price * count);
        deliver(sender, receiver, gift, count);
        return null;
    }

    /** to_uid, gift_id, gift_cnt: the same from the sender's bag, paid for already. */
    Object sendBagGift(Map<String, String> p, User sender) throws ApiException {
        User receiver = other(p.get("to_uid"), sender);
        Map<String, Object> gift = gift(p.get("gift_id"));
        int giftId = Home.number(gift.get("gift_id"));
        int count = count(p.get("gift_cnt"));
        if (inBag(sender, giftId) < count) {
            throw ApiException.badParam("背包中礼物数量不足");
        }
        addToBag(sender, giftId, -count);
        receiver.profile.put("Charm", Wallet.num(receiver, "Charm") + Home.number(gift.get("coins")) * count);
        backend.chats.raiseFavors(sender, receiver, Home.number(gift.get("coins")) * count);
        deliver(sender, receiver, gift, count);
        return null;
    }

    /** The caller's bag: user_bag [{name, image_url, desc, gift_num}], held gifts only. */
    Object userBag(Map<String, String> p, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Integer, Integer> bag = bags.get(user.uid);
        if (bag != null) {
            for (Map.Entry<Integer, Integer> e : bag.entrySet()) {
                Map<String, Object> gift = backend.home.gifts.get(e.getKey());
                if (gift == null || e.getValue() <= 0) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", gift.get("gift_name"));
                row.put("image_url", gift.get("gift_url"));
                row.put("desc", gift.get("desc"));
                row.put("gift_num", e.getValue());
                rows.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_bag", rows);
        return data;
    }

    /** report_type, report_dstUid, report_content (a reason), report_image (1 to 3 URLs, comma-joined). */
    Object commitReportData(Map<String, String> p, User user) throws ApiException {
        User target = other(p.get("report_dstUid"), user);
        String type = p.get("report_type");
        String content = p.get("report_content") == null ? "" : p.get("report_content").trim();
        String images = p.get("report_image") == null ? "" : p.get("report_image").trim();
        if (!java.util.Arrays.asList(REPORT_TYPES).contains(type)) {
            throw ApiException.badParam("请选择举报类型");
        }
        if (content.isEmpty()) {
            throw ApiException.badParam("请填写举报理由");
        }
        int imageCount = images.isEmpty() ? 0 : images.split(",").length;
        if (imageCount < 1 || imageCount > 3) {
            throw ApiException.badParam("请上传1-3张截图证明");
        }
        Map<String, String> report = new LinkedHashMap<>();
        report.put("reporter", user.uid);
        report.put("report_dstUid", target.uid);
        report.put("report_type", type);
        report.put("report_content", content);
        report.put("report_image", images);
        reports.add(report);
        return null;
    }

    /** The coin packages: sysRechargeData [{pay_id, title, pay_rmb, gold_value, foffer, tips}]. */
    Object getSysPayData(Map<String, String> p, User user) {
        boolean firstPay = "0".equals(Wallet.text(user, "FisrtPay"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int[] pack : PACKAGES) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pay_id", String.valueOf(pack[0]));
            row.put("title", (pack[2] / 10) + "金币");
            row.put("pay_rmb", String.valueOf(pack[1]));
            row.put("gold_value", String.valueOf(pack[2]));
            row.put("foffer", firstPay && pack[0] == 1 ? 1 : 0);
            row.put("tips", firstPay && pack[0] == 1 ? "首次充值" : "");
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sysRechargeData", rows);
        return data;
    }

    /**
     * pf weixin|alipay, pay_id: an unpaid order for the package. weixin: the WeChat pay request
     * fields; alipay: the order string for the Alipay SDK.
     */
    Object doPayOrder(Map<String, String> p, User user) throws ApiException {
        String pf = p.get("pf");
        int[] pack = null;
        for (int[] candidate : PACKAGES) {
            if (String.valueOf(candidate[0]).equals(p.get("pay_id"))) {
                pack = candidate;
            }
        }
        if (pack == null) {
            throw ApiException.badParam("充值套餐不存在");
        }
        if (!"weixin".equals(pf) && !"alipay".equals(pf)) {
            throw ApiException.badParam("不支持的支付方式");
        }
        String orderId = "PAY" + System.currentTimeMillis() + backend.randomHex(4);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", user.uid);
        order.put("pay_id", pack[0]);
        order.put("pf", pf);
        order.put("amount", pack[1]);
        order.put("gold", pack[2]);
        order.put("paid", false);
        payOrders.put(orderId, order);
        if ("weixin".equals(pf)) {
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("appid", "YOUR_WECHAT_APP_ID");
            req.put("partnerid", "YOUR_WECHAT_PARTNER_ID");
            req.put("prepayid", "wx" + orderId);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", backend.randomHex(8));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", backend.randomHex(16).toUpperCase(Locale.ROOT));
            return req;
        }
        return "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + orderId
                + "&total_amount=" + pack[1] + ".00&subject=" + (pack[2] / 10) + "金币";
    }

    // ---- helpers ----

    private void deliver(User sender, User receiver, Map<String, Object> gift, int count) {
        JsonObject content = new JsonObject();
        content.addProperty("id", Home.number(gift.get("gift_id")));
        content.addProperty("count", count);
        ImServer.sendIncludingSender(sender.uid, Conversation.ConversationType.PRIVATE, receiver.uid, new GiftMsg(content.toString()));
    }

    private Map<String, Object> gift(String id) throws ApiException {
        Map<String, Object> gift = id == null || !id.trim().matches("\\d{1,9}") ? null
                : backend.home.gifts.get(Integer.parseInt(id.trim()));
        if (gift == null) {
            throw ApiException.badParam("礼物不存在");
        }
        return gift;
    }

    private static int count(String value) throws ApiException {
        if (value == null || !value.trim().matches("\\d{1,5}") || Integer.parseInt(value.trim()) < 1) {
            throw ApiException.badParam("礼物数量不正确");
        }
        return Integer.parseInt(value.trim());
    }

    /** A registered user by uid. */
    private User user(String uid) throws ApiException {
        User user = uid == null ? null : backend.users.get(uid.trim());
        if (user == null || !user.isRegistered()) {
            throw ApiException.badParam("用户不存在");
        }
        return user;
    }

    /** A registered user other than the caller. */
    private User other(String uid, User caller) throws ApiException {
        User user = user(uid);
        if (user == caller) {
            throw ApiException.badParam("不能对自己操作");
        }
        return user;
    }

    /**
     * A gift effect for the gift table: an SVGA 2 file (a zlib-deflated MovieEntity protobuf) of a
     * 96x96 picture (Uploads.avatarPng) that fades in and grows over 20 frames at 20 fps.
     */
    static byte[] giftSvga(int rgb) {
        ByteArrayOutputStream movie = new ByteArrayOutputStream();
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        fixed(params, 1, 300f);
        fixed(params, 2, 300f);
        varint(params, 3 << 3);
        varint(params, 20);
        varint(params, 4 << 3);
        varint(params, 20);
        bytes(movie, 1, "2.0.0".getBytes(StandardCharsets.UTF_8));
        bytes(movie, 2, params.toByteArray());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        bytes(image, 1, "gift".getBytes(StandardCharsets.UTF_8));
        bytes(image, 2, Uploads.avatarPng(rgb));
        bytes(movie, 3, image.toByteArray());
        ByteArrayOutputStream sprite = new ByteArrayOutputStream();
        bytes(sprite, 1, "gift".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 20; i++) {
            float size = 100 + 5 * i;
            ByteArrayOutputStream layout = new ByteArrayOutputStream();
            fixed(layout, 1, 150 - size / 2);
            fixed(layout, 2, 150 - size / 2);
            fixed(layout, 3, size);
            fixed(layout, 4, size);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            fixed(frame, 1, (i + 1) / 20f);
            bytes(frame, 2, layout.toByteArray());
            bytes(sprite, 2, frame.toByteArray());
        }
        bytes(movie, 4, sprite.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
            z.write(movie.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write((int) v);
    }

    private static void fixed(ByteArrayOutputStream out, int field, float value) {
        varint(out, field << 3 | 5);
        int bits = Float.floatToIntBits(value);
        for (int i = 0; i < 4; i++) {
            out.write(bits >>> (8 * i));
        }
    }

    private static void bytes(ByteArrayOutputStream out, int field, byte[] value) {
        varint(out, field << 3 | 2);
        varint(out, value.length);
        out.write(value, 0, value.length);
    }
}
