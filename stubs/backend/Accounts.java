/*
 * Stand-in for the app's own server (see README, "Stand-ins"): the device, sign-in and profile
 * endpoints of the loopback backend (GetDeviceConfig, VerifyCode, login, GetUserInfo,
 * UpdateUserInfo, GetRandNickName, FillUserBaseData). An SMS code is good for one login or binding
 * within five minutes of its sending; a banned account's login answers 4229 with the ban's reason
 * as err_ext_msg. The first FillUserBaseData gives the new-user pack. Handlers run under the
 * Backend's lock.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Accounts {
    /** What the client is sent as the server's app version. */
    static final String CURRENT_VERSION = "1.0.0";
    /** The fields UpdateUserInfo may change; the others are the server's own. */
    static final Set<String> EDITABLE = new HashSet<>(Arrays.asList(
            "Name", "HeadUrl", "Age", "Desc", "MaritalStatus", "Height", "AudioDesc"));
    static final String[] NICK_WORDS_1 = {"快乐的", "安静的", "温柔的", "勇敢的", "可爱的", "阳光的",
            "淡定的", "机智的", "害羞的", "自由的"};
    static final String[] NICK_WORDS_2 = {"小猫", "月亮", "星星", "海风", "橘子", "云朵", "鲸鱼",
            "向日葵", "柠檬", "小鹿"};

    /** The code of a login refused because the account is banned. */
    static final int BANNED = 4229;
    /** How long an SMS code may be used after it was sent, in milliseconds. */
    static final long SMS_CODE_VALIDITY = 5 * 60 * 1000L;

    private final Backend backend;
    /** Phone to the SMS code that VerifyCode made for it and login has not used yet. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Phone to the time (ms) its SMS code was sent. */
    final Map<String, Long> smsSentAt = new HashMap<>();
    /** Uid of a banned account to the reason it is told. */
    final Map<String, String> bans = new HashMap<>();

    Accounts(Backend backend) {
        this.backend = backend;
        backend.api("GetDeviceConfig", false, this::getDeviceConfig);
        backend.api("VerifyCode", false, this::verifyCode);
        backend.api("login", false, this::login);
        backend.api("GetUserInfo", true, this::getUserInfo);
        backend.api("UpdateUserInfo", true, this::updateUserInfo);
        backend.api("GetRandNickName", false, this::getRandNickName);
        backend.api("FillUserBaseData", true, this::fillUserBaseData);
    }

    Object getDeviceConfig(Map<String, String> p, User user) {
        String uuid = p.get("uuid");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uuid", isEmpty(uuid) ? UUID.randomUUID().toString() : uuid);
        data.put("serverTime", System.currentTimeMillis() / 1000);
        String base = backend.baseUrl();
        data.put("ws_upload_domain", base.substring(0, base.length() - 1));
        data.put("curr_version", backend.home.currentVersion);
        return data;
    }

    Object verifyCode(Map<String, String> p, User user) throws ApiException {
        String phone = p.get("Phone");
        if (isEmpty(phone) || !phone.matches("1\\d{10}")) {
            throw ApiException.badParam("手机号格式不正确");
        }
        String code = String.format("%06d", backend.random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsSentAt.put(phone, System.currentTimeMillis());
        // No SMS gateway can be had: the code goes to the log.
        System.out.println("VerifyCode " + phone + " " + code);
        return null;
    }

    /** pf 1: phone (account) + SMS code; pf 2: WeChat code (accessToken); pf 4: one-tap token. */
    Object login(Map<String, String> p, User caller) throws ApiException {
        String pf = p.get("pf");
        String accessToken = p.get("accessToken");
        User user;
        if ("1".equals(pf)) {
            String phone = p.get("account");
            String code = p.get("code");
            checkSmsCode(phone, code);
            smsCodes.remove(phone);
            user = userByPhone(phone);
        } else if ("2".equals(pf)) {
            // The WeChat sign-in is a stand-in: its code names the WeChat account.
            if (isEmpty(accessToken)) {
                throw ApiException.badParam("微信授权失败");
            }
            user = null;
            for (User u : backend.users.values()) {
                if (accessToken.equals(u.wechat)) {
                    user = u;
                }
            }
            if (user == null) {
                user = backend.newUser();
                user.wechat = accessToken;
            }
        } else if ("4".equals(pf)) {
            // The JVerification stand-in's one-tap token names the phone.
            if (isEmpty(accessToken)) {
                throw ApiException.badParam("一键登录失败");
            }
            user = userByPhone(accessToken);
        } else {
            throw ApiException.badParam("不支持的登录方式");
        }
        if (bans.containsKey(user.uid)) {
            throw new ApiException(BANNED, "账号已被封禁", bans.get(user.uid));
        }
        user.profile.put("BindPhone", user.phone == null ? 0 : 1);
        user.replaceToken(backend.randomHex(16));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Uid", user.uid);
        data.put("Token", user.token);
        data.put("RYToken", user.ryToken);
        data.put("RegStatus", user.isRegistered() ? 0 : 1);
        return data;
    }

    /** Refuses a code that is not the phone's latest unused one, or that has expired. */
    void checkSmsCode(String phone, String code) throws ApiException {
        if (isEmpty(phone) || isEmpty(code) || !code.equals(smsCodes.get(phone))) {
            throw ApiException.badParam("验证码错误");
        }
        if (System.currentTimeMillis() - smsSentAt.get(phone) > SMS_CODE_VALIDITY) {
            throw ApiException.badParam("验证码已过期，请重新获取");
        }
    }

    /** The user who signs in with this phone, made on first use. */
    private User userByPhone(String phone) {
        for (User u : backend.users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        User user = backend.newUser();
        user.phone = phone;
        return user;
    }

    /** fileds: comma list of UserData field names; all fields when empty. */
    Object getUserInfo(Map<String, String> p, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Uid", user.uid);
        String fields = p.get("fileds");
        if (isEmpty(fields)) {
            data.putAll(user.profile);
        } else {
            for (String f : fields.split(",")) {
                f = f.trim();
                if (user.profile.containsKey(f)) {
                    data.put(f, user.profile.get(f));
                }
            }
        }
        return data;
    }

    /** fields: JSON object text of field to new value, e.g. {"Name":"x"}. */
    Object updateUserInfo(Map<String, String> p, User user) throws ApiException {
        JsonObject fields;
        try {
            fields = JsonParser.parseString(p.get("fields")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiException.badParam("参数错误");
        }
        Map<String, String> changes = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!EDITABLE.contains(e.getKey()) || !e.getValue().isJsonPrimitive()) {
                throw ApiException.badParam("不能修改 " + e.getKey());
            }
            changes.put(e.getKey(), e.getValue().getAsString());
        }
        if (changes.isEmpty() || (changes.containsKey("Name") && changes.get("Name").trim().isEmpty())) {
            throw ApiException.badParam("参数错误");
        }
        user.profile.putAll(changes);
        return null;
    }

    /** A random nickname that no user has yet, and one of the server's avatars. */
    Object getRandNickName(Map<String, String> p, User user) {
        String name = null;
        for (int i = 0; i < 20 && (name == null || nameTaken(name)); i++) {
            name = NICK_WORDS_1[backend.random.nextInt(NICK_WORDS_1.length)]
                    + NICK_WORDS_2[backend.random.nextInt(NICK_WORDS_2.length)];
        }
        if (nameTaken(name)) {
            name = name + (100 + backend.random.nextInt(900));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Name", name);
        data.put("HeadUrl", backend.uploads.randomAvatarUrl());
        return data;
    }

    private boolean nameTaken(String name) {
        for (User u : backend.users.values()) {
            if (name.equals(u.profile.get("Name"))) {
                return true;
            }
        }
        return false;
    }

    /** head_url, name, sex (1 male, 2 female), age and invite_code optional. */
    Object fillUserBaseData(Map<String, String> p, User user) throws ApiException {
        String name = p.get("name");
        String sex = p.get("sex");
        String age = p.get("age");
        String inviteCode = p.get("invite_code");
        if (isEmpty(name) || name.trim().isEmpty()) {
            throw ApiException.badParam("昵称不能为空");
        }
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw ApiException.badParam("请选择性别");
        }
        if (!isEmpty(age) && !age.matches("\\d{1,3}")) {
            throw ApiException.badParam("年龄不正确");
        }
        User inviter = null;
        if (!isEmpty(inviteCode)) {
            inviter = backend.userByInviteCode(inviteCode.trim());
            if (inviter == null || inviter == user) {
                throw ApiException.badParam("邀请码不存在");
            }
        }
        user.profile.put("Name", name.trim());
        user.profile.put("HeadUrl", p.get("head_url") == null ? "" : p.get("head_url"));
        if (!user.isRegistered()) {
            // The sex is chosen once and can't be changed.
            user.profile.put("Sex", sex);
            backend.profiles.giveNewUserPack(user);
        }
        if (!isEmpty(age)) {
            user.profile.put("Age", age);
        }
        if (inviter != null && user.inviterUid == null) {
            user.inviterUid = inviter.uid;
        }
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
