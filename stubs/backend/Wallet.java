/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for the wallet:
 * diamonds, withdrawals, income and spending, tasks, message prices, VIP orders. Handlers run
 * under the Backend's lock.
 *
 * Amounts are kept as the app shows them divided by ten (Gold 500 shows as 50 gold, Diamond 1000
 * as 100 diamonds), in the user's profile fields Gold, Diamond and Score. Every change of a
 * balance is written to the user's ledger (income or expense, what GetIncomeOrPayList lists) and
 * pushed to the user's IM client as the server push UpdateUserInfo with the new balances. A task
 * first seen done gives its award and pushes TaskFinish. One table of message prices and one of
 * charm levels serve both GetSysData and SetMessagePrice.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.ImServer;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

class Wallet {
    /** A cash withdrawal needs an Alipay account bound. */
    static final int NO_ALIPAY = 4065;
    /** A gift, message or call that the sender's gold does not cover. */
    static final int NO_GOLD = 4013;
    /** Rows per page of the lists. */
    static final int PAGE = 20;
    /** Percent of a gift's gold that the receiver gets as diamonds. */
    static final int GIFT_SHARE = 50;

    /** Diamond to cash: diamonds (need_value) to yuan. */
    static final int[][] CASH_OPTIONS = {{1000, 10}, {3000, 30}, {5000, 50}, {10000, 100}, {20000, 200}, {50000, 500}};
    /** Diamond to gold: diamonds (need_value) to gold (exc_value), one for one. */
    static final int[][] GOLD_OPTIONS = {{100, 100}, {500, 500}, {1000, 1000}, {5000, 5000}};
    /** Charm level: {level, min, max} of the profile's Charm. */
    static final int[][] CHARM_LEVELS = {{0, 0, 99}, {1, 100, 999}, {2, 1000, 4999}, {3, 5000, 19999},
            {4, 20000, 49999}, {5, 50000, Integer.MAX_VALUE}};
    /** The prices a user may ask, {price, need_level}, by kind: text, voice, video. */
    static final int[][] TEXT_PRICES = {{0, 0}, {50, 0}, {100, 2}, {200, 3}, {500, 4}};
    static final int[][] VOICE_PRICES = {{0, 0}, {500, 0}, {1000, 2}, {2000, 3}, {5000, 5}};
    static final int[][] VIDEO_PRICES = {{0, 0}, {1000, 0}, {2000, 2}, {4000, 3}, {8000, 5}};
    /** VIP plans: vip_id to yuan. */
    static final Map<String, Integer> VIP_PLANS = new LinkedHashMap<>();

    static {
        VIP_PLANS.put("1", 30);
        VIP_PLANS.put("2", 80);
        VIP_PLANS.put("3", 288);
    }

    /** One task of the task centre; done tells from the user's data whether it is done. */
    private static final class Task {
        final String id;
        final String name;
        final String desc;
        final int awardType;
        final int awardCnt;
        final int targetType;
        final Done done;

        Task(String id, String name, String desc, int awardType, int awardCnt, int targetType, Done done) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.awardType = awardType;
            this.awardCnt = awardCnt;
            this.targetType = targetType;
            this.done = done;
        }
    }

    private interface Done {
        boolean test(User user);
    }

    /** A balance change: income or expense, the other user ("0": none), currency and amounts. */
    static final class Entry {
        final boolean income;
        final String title;
        final String toUid;
        final int curType;
        final int change;
        final int balance;
        final long time;

        Entry(boolean income, String title, String toUid, int curType, int change, int balance, long time) {
            this.income = income;
            this.title = title;
            this.toUid = toUid;
            this.curType = curType;
            this.change = change;
            this.balance = balance;
            this.time = time;
        }
    }

    private static final class Withdrawal {
        final String rmb;
        final long time;
        int status;

        Withdrawal(String rmb, long time) {
            this.rmb = rmb;
            this.time = time;
        }
    }

    private static final class Prices {
        int text = 50;
        int audio = 500;
        int video = 1000;
        int audioSwitch = 1;
        int videoSwitch = 1;
    }

    /** The server push that the app's ServerPush message class reads: {"content": json}. */
    @MessageTag(value = "ServerPush", flag = MessageTag.STATUS)
    static final class ServerPush extends MessageContent {
        private final String content;

        ServerPush(String content) {
            this.content = content;
        }

        /** Sends the user's client a server push: {"operation": ..., ...}. */
        static void send(User user, JsonObject content) {
            ImServer.send("system", Conversation.ConversationType.PRIVATE, user.uid, new ServerPush(content.toString()));
        }

        @Override
        public byte[] encode() {
            JsonObject o = new JsonObject();
            o.addProperty("content", content);
            return o.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private final Backend backend;
    private final List<Task> newbieTasks = new ArrayList<>();
    private final List<Task> dailyTasks = new ArrayList<>();
    private final Map<String, List<Entry>> ledgers = new HashMap<>();
    private final Map<String, List<Withdrawal>> withdrawals = new HashMap<>();
    private final Map<String, Prices> prices = new HashMap<>();
    /** Uid to the task awards given: task id, with the day for daily tasks. */
    private final Map<String, Set<String>> awarded = new HashMap<>();
    /** Orders made by DoVipOrder; none is paid, so no VIP is granted. */
    final Map<String, Map<String, Object>> vipOrders = new LinkedHashMap<>();

    Wallet(Backend backend) {
        this.backend = backend;
        newbieTasks.add(new Task("bind_phone", "绑定手机", "绑定手机号，账号更安全", 2, 100, 10,
                u -> num(u, "BindPhone") == 1));
        newbieTasks.add(new Task("real_name", "实名认证", "完成实名认证", 1, 200, 11, u -> num(u, "IDStatus") == 1));
        newbieTasks.add(new Task("real_person", "真人认证", "完成真人头像认证", 1, 200, 2,
                u -> num(u, "HumanStatus") == 1));
        newbieTasks.add(new Task("profile", "完善资料", "上传头像并填写个性签名", 2, 100, 7,
                u -> !text(u, "HeadUrl").isEmpty() && !text(u, "Desc").isEmpty()));
        newbieTasks.add(new Task("alipay", "绑定支付宝", "绑定提现的支付宝账号", 2, 100, 12,
                u -> !text(u, "AlipayAccount").isEmpty()));
        dailyTasks.add(new Task("gift_today", "收到礼物", "今天收到一份礼物", 2, 50, 15,
                u -> hasToday(u, true, "收到礼物")));
        dailyTasks.add(new Task("exchange_today", "钻石兑换", "今天兑换一次钻石", 2, 50, 19,
                u -> hasToday(u, false, "钻石兑换")));
        backend.api("GetSysWithdrawData", true, this::sysWithdrawData);
        backend.api("DiamondExchange", true, this::diamondExchange);
        backend.api("BindAlipayAccount", true, this::bindAlipayAccount);
        backend.api("GetIncomeOrPayList", true, this::incomeOrPayList);
        backend.api("GetWithdrawLogList", true, this::withdrawLogList);
        backend.api("GetSysTaskData", true, this::sysTaskData);
        backend.api("GetMessagePrice", true, this::getMessagePrice);
        backend.api("SetMessagePrice", true, this::setMessagePrice);
        backend.api("SetPrivateMessageSwitch", true, this::setPrivateMessageSwitch);
        backend.api("DoVipOrder", true, this::doVipOrder);
    }

    // ---- for the other groups ----

    /**
     * A gift of the given gold from sender to receiver: the sender pays (4013 when short), the
     * receiver gets GIFT_SHARE percent of it as diamonds and charm, the sender the gold as wealth.
     */
    void payGift(User sender, User receiver, int gold, String giftName) throws ApiException {
        pay(sender, receiver, gold, "赠送" + giftName, "收到礼物");
        receiver.profile.put("Charm", num(receiver, "Charm") + gold);
        sender.profile.put("Wealth", num(sender, "Wealth") + gold);
        push(receiver, "Charm");
        push(sender, "Wealth");
    }

    /**
     * Takes gold from the user for something (a message, a call minute): 4013 when short. Gold
     * spent on another user (toUid) becomes that user's diamonds, as a gift's does.
     */
    void spendGold(User user, int gold, String title, String toUid) throws ApiException {
        pay(user, backend.users.get(toUid), gold, title, "收到" + title);
    }

    /** from pays the gold (4013 when short); to, if any, gets GIFT_SHARE percent as diamonds. */
    private void pay(User from, User to, int gold, String title, String toTitle) throws ApiException {
        if (num(from, "Gold") < gold) {
            throw new ApiException(NO_GOLD, "金币不足，请充值");
        }
        add(from, "Gold", -gold, false, title, to == null ? "0" : to.uid, 1);
        push(from, "Gold", "Wealth");
        if (to != null && to != from) {
            add(to, "Diamond", gold * GIFT_SHARE / 100, true, toTitle, from.uid, 3);
            push(to, "Diamond");
        }
    }

    /** The user's price of a kind ("txt", "audio", "video"), 0 being free. */
    int priceOf(User user, String type) {
        Prices p = pricesOf(user);
        return "txt".equals(type) ? p.text : "audio".equals(type) ? p.audio : p.video;
    }

    /** Whether the user answers calls of this kind ("audio", "video"). */
    boolean answers(User user, String type) {
        Prices p = pricesOf(user);
        return ("audio".equals(type) ? p.audioSwitch : p.videoSwitch) == 1;
    }

    /** GetSysData's sysPrivateMessagePrice: {msg, vioce, video} lists of {price, need_level}. */
    static Map<String, Object> sysPrivateMessagePrice() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msg", priceList(TEXT_PRICES));
        data.put("vioce", priceList(VOICE_PRICES));
        data.put("video", priceList(VIDEO_PRICES));
        return data;
    }

    /** GetSysData's charm levels: {level, min_value, max_value}. */
    static List<Map<String, Object>> sysCharmLevelData() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] l : CHARM_LEVELS) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("level", l[0]);
            row.put("min_value", l[1]);
            row.put("max_value", l[2]);
            list.add(row);
        }
        return list;
    }

    static int charmLevel(int charm) {
        for (int[] l : CHARM_LEVELS) {
            if (charm >= l[1] && charm <= l[2]) {
                return l[0];
            }
        }
        return 0;
    }

    // ---- endpoints ----

    Object sysWithdrawData(Map<String, String> p, User user) {
        List<Map<String, Object>> cash = new ArrayList<>();
        for (int[] o : CASH_OPTIONS) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("need_value", o[0]);
            row.put("exc_value", String.valueOf(o[1]));
            cash.add(row);
        }
        List<Map<String, Object>> gold = new ArrayList<>();
        for (int[] o : GOLD_OPTIONS) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("need_value", o[0]);
            row.put("exc_value", o[1]);
            gold.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("freeze_cnt", 0);
        data.put("freeze_time", 0);
        data.put("sysDiamond_cash", cash);
        data.put("sysDiamond_gold", gold);
        return data;
    }

    /** type gold|cash, diamond_value: the need_value of one of the options. */
    Object diamondExchange(Map<String, String> p, User user) throws ApiException {
        String type = p.get("type");
        int value = intParam(p, "diamond_value");
        int[] option = null;
        for (int[] o : "cash".equals(type) ? CASH_OPTIONS : "gold".equals(type) ? GOLD_OPTIONS : new int[0][]) {
            if (o[0] == value) {
                option = o;
            }
        }
        if (option == null) {
            throw ApiException.badParam("兑换选项不存在");
        }
        if ("cash".equals(type)) {
            if (num(user, "BindPhone") != 1) {
                throw ApiException.badParam("请先绑定手机号");
            }
            if (num(user, "IDStatus") != 1) {
                throw ApiException.badParam("请先完成实名认证");
            }
            if (num(user, "HumanStatus") != 1) {
                throw ApiException.badParam("请先完成真人认证");
            }
            if (text(user, "AlipayAccount").isEmpty()) {
                throw new ApiException(NO_ALIPAY, "请先绑定支付宝账号");
            }
        }
        if (num(user, "Diamond") < value) {
            throw ApiException.badParam("钻石余额不足");
        }
        add(user, "Diamond", -value, false, "钻石兑换", "0", 3);
        if ("cash".equals(type)) {
            withdrawals.computeIfAbsent(user.uid, k -> new ArrayList<>())
                    .add(new Withdrawal(String.valueOf(option[1]), now()));
            push(user, "Diamond");
        } else {
            add(user, "Gold", option[1], true, "钻石兑换金币", "0", 1);
            push(user, "Diamond", "Gold");
        }
        return null;
    }

    Object bindAlipayAccount(Map<String, String> p, User user) throws ApiException {
        String account = p.get("alipay_account");
        if (num(user, "IDStatus") != 1) {
            throw ApiException.badParam("请先完成实名认证");
        }
        if (account == null || !account.trim().matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiException.badParam("请输入正确的支付宝账号（手机号或邮箱）");
        }
        user.profile.put("AlipayAccount", account.trim());
        return null;
    }

    /** type 1: income, 2: expenses; newest first, next_index the next page's start, 0 at the end. */
    Object incomeOrPayList(Map<String, String> p, User user) throws ApiException {
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw ApiException.badParam("参数错误");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Entry> ledger = ledgers.getOrDefault(user.uid, new ArrayList<>());
        for (int i = ledger.size() - 1; i >= 0; i--) {
            Entry e = ledger.get(i);
            if (e.income == "1".equals(type)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", e.title);
                row.put("to_uid", e.toUid);
                row.put("cur_type", e.curType);
                row.put("change_value", e.change);
                row.put("curr_value", e.balance);
                row.put("log_time", e.time);
                rows.add(row);
            }
        }
        return page(rows, intParam(p, "next_index"));
    }

    Object withdrawLogList(Map<String, String> p, User user) throws ApiException {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Withdrawal> list = withdrawals.getOrDefault(user.uid, new ArrayList<>());
        for (int i = list.size() - 1; i >= 0; i--) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rmb_value", list.get(i).rmb);
            row.put("log_time", list.get(i).time);
            row.put("status", list.get(i).status);
            rows.add(row);
        }
        return page(rows, intParam(p, "next_index"));
    }

    /** The tasks and whether each is done; a task seen done for the first time gives its award. */
    Object sysTaskData(Map<String, String> p, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sys_task", tasks(user, newbieTasks, ""));
        data.put("sys_task_daily", tasks(user, dailyTasks, "@" + day(now())));
        return data;
    }

    /** toUid: whose prices (the other user of a chat); without it, the caller's own. */
    Object getMessagePrice(Map<String, String> p, User user) throws ApiException {
        String toUid = p.getOrDefault("toUid", "").trim();
        User owner = toUid.isEmpty() ? user : backend.users.get(toUid);
        if (owner == null) {
            throw ApiException.badParam("用户不存在");
        }
        Prices prices = pricesOf(owner);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("text_price", prices.text);
        data.put("audio_price", prices.audio);
        data.put("video_price", prices.video);
        data.put("audio_switch", prices.audioSwitch);
        data.put("video_switch", prices.videoSwitch);
        return data;
    }

    /** type txt|audio|video, price: one of that kind's prices that the user's charm level allows. */
    Object setMessagePrice(Map<String, String> p, User user) throws ApiException {
        String type = p.get("type");
        int[][] options = "txt".equals(type) ? TEXT_PRICES : "audio".equals(type) ? VOICE_PRICES
                : "video".equals(type) ? VIDEO_PRICES : null;
        if (options == null) {
            throw ApiException.badParam("参数错误");
        }
        int price = intParam(p, "price");
        int[] option = null;
        for (int[] o : options) {
            if (o[0] == price) {
                option = o;
            }
        }
        if (option == null) {
            throw ApiException.badParam("不支持的单价");
        }
        if (charmLevel(num(user, "Charm")) < option[1]) {
            throw ApiException.badParam("你的魅力等级不够，无法设置这个单价");
        }
        Prices prices = pricesOf(user);
        if ("txt".equals(type)) {
            prices.text = price;
        } else if ("audio".equals(type)) {
            prices.audio = price;
        } else {
            prices.video = price;
        }
        return null;
    }

    /** type audio|video, switch 1 (answer calls) or 0. */
    Object setPrivateMessageSwitch(Map<String, String> p, User user) throws ApiException {
        String type = p.get("type");
        String on = p.get("switch");
        if (!("audio".equals(type) || "video".equals(type)) || !("1".equals(on) || "0".equals(on))) {
            throw ApiException.badParam("参数错误");
        }
        if ("audio".equals(type)) {
            pricesOf(user).audioSwitch = Integer.parseInt(on);
        } else {
            pricesOf(user).videoSwitch = Integer.parseInt(on);
        }
        return null;
    }

    /**
     * pf weixin|alipay, vip_id: an unpaid order for the plan. weixin: the WeChat pay request
     * fields; alipay: the order string for the Alipay SDK. Nothing is granted until paid, and no
     * payment reaches this server.
     */
    Object doVipOrder(Map<String, String> p, User user) throws ApiException {
        String pf = p.get("pf");
        Integer yuan = VIP_PLANS.get(p.get("vip_id"));
        if (yuan == null) {
            throw ApiException.badParam("会员套餐不存在");
        }
        if (!"weixin".equals(pf) && !"alipay".equals(pf)) {
            throw ApiException.badParam("不支持的支付方式");
        }
        String orderId = "VIP" + System.currentTimeMillis() + backend.randomHex(4);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", user.uid);
        order.put("vip_id", p.get("vip_id"));
        order.put("pf", pf);
        order.put("amount", yuan);
        order.put("paid", false);
        vipOrders.put(orderId, order);
        if ("weixin".equals(pf)) {
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("appid", "YOUR_WECHAT_APP_ID");
            req.put("partnerid", "YOUR_WECHAT_PARTNER_ID");
            req.put("prepayid", "wx" + orderId);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", backend.randomHex(8));
            req.put("timestamp", String.valueOf(now()));
            req.put("sign", backend.randomHex(16).toUpperCase(Locale.ROOT));
            return req;
        }
        return "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + orderId
                + "&total_amount=" + yuan + ".00&subject=VIP" + p.get("vip_id");
    }

    // ---- helpers ----

    private List<Map<String, Object>> tasks(User user, List<Task> tasks, String period) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Task t : tasks) {
            boolean done = t.done.test(user);
            if (done && awarded.computeIfAbsent(user.uid, k -> new HashSet<>()).add(t.id + period)) {
                String field = t.awardType == 1 ? "Gold" : t.awardType == 2 ? "Score" : "Diamond";
                add(user, field, t.awardCnt, true, "任务奖励：" + t.name, "0", t.awardType == 3 ? 3 : t.awardType);
                push(user, field);
                JsonObject finish = new JsonObject();
                finish.addProperty("operation", "TaskFinish");
                finish.addProperty("task_name", t.name);
                finish.addProperty("award_type", t.awardType);
                finish.addProperty("award_cnt", t.awardCnt);
                finish.addProperty("award_id", 0);
                ServerPush.send(user, finish);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("task_name", t.name);
            row.put("task_desc", t.desc);
            row.put("image", "");
            row.put("award_type", t.awardType);
            row.put("award_cnt", t.awardCnt);
            row.put("award_id", 0);
            row.put("status", done ? 10000 : 0);
            row.put("repeat_cnt", 1);
            row.put("target_type", t.targetType);
            row.put("target_content", "");
            rows.add(row);
        }
        return rows;
    }

    /** Changes a balance field and writes the ledger entry (curType 1 gold, 2 score, 3 diamond). */
    void add(User user, String field, int change, boolean income, String title, String toUid, int curType) {
        int balance = num(user, field) + change;
        user.profile.put(field, balance);
        ledgers.computeIfAbsent(user.uid, k -> new ArrayList<>())
                .add(new Entry(income, title, toUid, curType, Math.abs(change), balance, now()));
    }

    /** Sends the user's client UpdateUserInfo with these fields' current values. */
    void push(User user, String... fields) {
        JsonObject value = new JsonObject();
        for (String f : fields) {
            value.addProperty(f, num(user, f));
        }
        JsonObject content = new JsonObject();
        content.addProperty("operation", "UpdateUserInfo");
        content.addProperty("value", value.toString());
        ServerPush.send(user, content);
    }

    private boolean hasToday(User user, boolean income, String titlePrefix) {
        String today = day(now());
        for (Entry e : ledgers.getOrDefault(user.uid, new ArrayList<>())) {
            if (e.income == income && e.title.startsWith(titlePrefix) && day(e.time).equals(today)) {
                return true;
            }
        }
        return false;
    }

    private Prices pricesOf(User user) {
        return prices.computeIfAbsent(user.uid, k -> new Prices());
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, int from) {
        int start = Math.max(0, Math.min(from, rows.size()));
        int end = Math.min(rows.size(), start + PAGE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(rows.subList(start, end)));
        data.put("next_index", end < rows.size() ? end : 0);
        return data;
    }

    private static List<Map<String, Object>> priceList(int[][] options) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] o : options) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("price", o[0]);
            row.put("need_level", o[1]);
            list.add(row);
        }
        return list;
    }

    static int num(User user, String field) {
        Object v = user.profile.get(field);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    static String text(User user, String field) {
        Object v = user.profile.get(field);
        return v == null ? "" : String.valueOf(v);
    }

    private static int intParam(Map<String, String> p, String name) throws ApiException {
        try {
            return Integer.parseInt(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            throw ApiException.badParam("参数错误");
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(seconds * 1000));
    }
}
