/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for invites: binding applications and promotion statistics.
 * A user's direct invitees are the users who gave its invite code when filling their profile (or
 * whom a passed bind application bound to it); its indirect invitees are those of its direct
 * ones. Only paid orders count: a coin order (Profiles.payOrders) or a VIP order
 * (Wallet.vipOrders) whose "paid" is true, at its "paid_at" (seconds); no payment service
 * reaches this server, so only a test's own call (markPaid) marks an order paid. The commission
 * is 10 diamonds a yuan, 10% of a direct and 5% of an indirect invitee's payments; diamond
 * figures are sent in tenths, as the app divides them by 10.
 * Handlers run under the Backend's lock.
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

class Invites {
    static final int PAGE_SIZE = 20;
    static final int MAX_IMAGES = 6;
    /** Commission in tenths of a diamond per yuan paid: 10 diamonds a yuan, at 10% and 5%. */
    static final int DIRECT_TENTHS_PER_YUAN = 10;
    static final int INDIRECT_TENTHS_PER_YUAN = 5;
    static final int UNDER_REVIEW = 1;
    static final int PASSED = 2;
    static final int REFUSED = 3;

    /** One application to bind an invitee to its applicant, with its review. */
    static final class Application {
        final String applicant;
        final String invitee;
        final String images;
        int status = UNDER_REVIEW;
        String reason = "";
        /** When review passed it (seconds), or 0. */
        long boundAt;

        Application(String applicant, String invitee, String images) {
            this.applicant = applicant;
            this.invitee = invitee;
            this.images = images;
        }
    }

    /** A paid order: who paid, how many yuan, when (seconds), and whether it was for VIP. */
    static final class Payment {
        final String uid;
        final int yuan;
        final long time;
        final boolean vip;

        Payment(String uid, int yuan, long time, boolean vip) {
            this.uid = uid;
            this.yuan = yuan;
            this.time = time;
            this.vip = vip;
        }
    }

    private final Backend backend;
    /** All applications, oldest first. */
    final List<Application> applications = new ArrayList<>();

    Invites(Backend backend) {
        this.backend = backend;
        backend.api("ApplyInviteBind", true, this::applyInviteBind);
        backend.api("GetApplyInviteBindList", true, this::applyInviteBindList);
        backend.api("GetUserInvitePayList", true, this::userInvitePayList);
        backend.api("GetUserInvitePaySuccessStatic", true, this::userInvitePaySuccessStatic);
    }

    /** to_uid: the user to bind as an invitee; images: the proof screenshots' URLs, comma-joined. */
    Object applyInviteBind(Map<String, String> p, User user) throws ApiException {
        User invitee = p.get("to_uid") == null ? null : backend.users.get(p.get("to_uid").trim());
        if (invitee == null || !invitee.isRegistered()) {
            throw ApiException.badParam("用户不存在");
        }
        if (invitee == user) {
            throw ApiException.badParam("不能绑定自己");
        }
        List<String> images = new ArrayList<>();
        for (String url : (p.get("images") == null ? "" : p.get("images")).split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        if (images.isEmpty() || images.size() > MAX_IMAGES) {
            throw ApiException.badParam("请上传1到" + MAX_IMAGES + "张截图");
        }
        if (invitee.inviterUid != null) {
            throw ApiException.badParam("该用户已有邀请人");
        }
        if (invitee.uid.equals(user.inviterUid)) {
            throw ApiException.badParam("不能绑定自己的邀请人");
        }
        for (Application a : applications) {
            if (a.invitee.equals(invitee.uid) && a.applicant.equals(user.uid) && a.status == UNDER_REVIEW) {
                throw ApiException.badParam("已提交申请，请等待审核");
            }
        }
        applications.add(new Application(user.uid, invitee.uid, String.join(",", images)));
        // The app counts an empty answer as no answer: the application is sent back.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("to_uid", invitee.uid);
        data.put("status", UNDER_REVIEW);
        return data;
    }

    /** status: 1 under review, 2 passed, 3 refused; next_index: where the page starts (0 first). */
    Object applyInviteBindList(Map<String, String> p, User user) throws ApiException {
        int status = intParam(p, "status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = applications.size() - 1; i >= 0; i--) {
            Application a = applications.get(i);
            if (a.applicant.equals(user.uid) && a.status == status) {
                User invitee = backend.users.get(a.invitee);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", Wallet.text(invitee, "Name"));
                row.put("uid", invitee.uid);
                row.put("head_url", Wallet.text(invitee, "HeadUrl"));
                row.put("status", a.status);
                row.put("reason", a.reason);
                row.put("images", a.images);
                rows.add(row);
            }
        }
        return page(rows, intParam(p, "next_index"));
    }

    /**
     * next_index: where the page starts. The payments that the invitees bound by a passed
     * application made before the bind: status 1 while their commission waits to be reissued.
     */
    Object userInvitePayList(Map<String, String> p, User user) throws ApiException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Application a : applications) {
            if (!a.applicant.equals(user.uid) || a.status != PASSED) {
                continue;
            }
            User invitee = backend.users.get(a.invitee);
            for (Payment pay : payments()) {
                if (pay.uid.equals(invitee.uid) && pay.time < a.boundAt) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", Wallet.text(invitee, "Name"));
                    row.put("uid", invitee.uid);
                    row.put("value", pay.yuan + "元");
                    row.put("status", 1);
                    rows.add(row);
                }
            }
        }
        return page(rows, intParam(p, "next_index"));
    }

    /**
     * type: the period, 1 today, 2 yesterday, 3 this week, 4 last week, 5 this month, 100 all.
     * The invitees who joined in it and the payments made in it, with their commission.
     */
    Object userInvitePaySuccessStatic(Map<String, String> p, User user) throws ApiException {
        long[] period = period(intParam(p, "type"));
        List<User> direct = new ArrayList<>();
        List<User> indirect = new ArrayList<>();
        for (User u : backend.users.values()) {
            if (user.uid.equals(u.inviterUid)) {
                direct.add(u);
            }
        }
        for (User u : backend.users.values()) {
            for (User d : direct) {
                if (d.uid.equals(u.inviterUid)) {
                    indirect.add(u);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        put(data, "direct", direct, period, DIRECT_TENTHS_PER_YUAN);
        put(data, "indirect", indirect, period, INDIRECT_TENTHS_PER_YUAN);
        return data;
    }

    /** Staff's review of an application; a passed one binds the invitee to the applicant. */
    void review(Application application, boolean passed, String reason) {
        if (application.status != UNDER_REVIEW) {
            return;
        }
        User invitee = backend.users.get(application.invitee);
        if (passed && invitee.inviterUid == null) {
            application.status = PASSED;
            application.boundAt = System.currentTimeMillis() / 1000;
            invitee.inviterUid = application.applicant;
        } else {
            application.status = REFUSED;
            application.reason = passed ? "该用户已有邀请人" : reason;
        }
    }

    /**
     * A test's own call: the coin or VIP order was paid at paidAt (seconds). False when there is
     * no such order. Called under the Backend's lock.
     */
    boolean markPaid(String orderId, long paidAt) {
        Map<String, Object> order = backend.profiles.payOrders.containsKey(orderId)
                ? backend.profiles.payOrders.get(orderId) : backend.wallet.vipOrders.get(orderId);
        if (order == null) {
            return false;
        }
        order.put("paid", true);
        order.put("paid_at", paidAt);
        return true;
    }

    private void put(Map<String, Object> data, String prefix, List<User> invitees, long[] period, int tenthsPerYuan) {
        int person = 0;
        int pay = 0;
        int vip = 0;
        for (User u : invitees) {
            long joined = ((Number) u.profile.get("CreateTime")).longValue();
            if (joined >= period[0] && joined < period[1]) {
                person++;
            }
            for (Payment payment : payments()) {
                if (payment.uid.equals(u.uid) && payment.time >= period[0] && payment.time < period[1]) {
                    if (payment.vip) {
                        vip += payment.yuan;
                    } else {
                        pay += payment.yuan;
                    }
                }
            }
        }
        data.put(prefix + "_person", String.valueOf(person));
        data.put(prefix + "_pay", String.valueOf(pay));
        data.put(prefix + "_pay_diamond", pay * tenthsPerYuan);
        data.put(prefix + "_pay_vip", String.valueOf(vip));
        data.put(prefix + "_pay_vip_diamond", vip * tenthsPerYuan);
    }

    /** The paid coin and VIP orders. */
    private List<Payment> payments() {
        List<Payment> list = new ArrayList<>();
        for (Map<String, Object> order : backend.profiles.payOrders.values()) {
            addIfPaid(list, order, false);
        }
        for (Map<String, Object> order : backend.wallet.vipOrders.values()) {
            addIfPaid(list, order, true);
        }
        return list;
    }

    private static void addIfPaid(List<Payment> list, Map<String, Object> order, boolean vip) {
        if (Boolean.TRUE.equals(order.get("paid")) && order.get("paid_at") instanceof Number) {
            list.add(new Payment(String.valueOf(order.get("uid")), ((Number) order.get("amount")).intValue(),
                    ((Number) order.get("paid_at")).longValue(), vip));
        }
    }

    /** {start, end} in seconds of the period, end exclusive. */
    static long[] period(int type) throws ApiException {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        switch (type) {
            case 1:
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 2:
                start.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case 3:
            case 4:
                // Weeks start on Monday.
                start.setFirstDayOfWeek(Calendar.MONDAY);
                start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                if (start.after(end)) {
                    start.add(Calendar.DAY_OF_MONTH, -7);
                }
                end = (Calendar) start.clone();
                if (type == 3) {
                    end.add(Calendar.DAY_OF_MONTH, 7);
                } else {
                    start.add(Calendar.DAY_OF_MONTH, -7);
                }
                break;
            case 5:
                start.set(Calendar.DAY_OF_MONTH, 1);
                end = (Calendar) start.clone();
                end.add(Calendar.MONTH, 1);
                break;
            case 100:
                return new long[] {0, Long.MAX_VALUE};
            default:
                throw ApiException.badParam("参数错误");
        }
        return new long[] {start.getTimeInMillis() / 1000, end.getTimeInMillis() / 1000};
    }

    /** {list, next_index} of the rows from start on; next_index 0 on the last page. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, int start) {
        int from = Math.min(Math.max(start, 0), rows.size());
        int to = Math.min(from + PAGE_SIZE, rows.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(rows.subList(from, to)));
        data.put("next_index", to < rows.size() ? to : 0);
        return data;
    }

    private static int intParam(Map<String, String> p, String name) throws ApiException {
        try {
            return Integer.parseInt(p.get(name) == null ? "0" : p.get(name).trim());
        } catch (NumberFormatException e) {
            throw ApiException.badParam("参数错误");
        }
    }
}
