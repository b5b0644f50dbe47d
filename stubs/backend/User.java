/*
 * Stand-in for the app's own server (see README, "Stand-ins"): one user account of the loopback
 * backend, with its sign-in names, tokens and profile. The profile keys and their JSON types are
 * those of com.oblevel.app.ui.data.UserData. Guarded by the Backend's lock.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class User {
    static final String[] TEXT_FIELDS = {"Name", "HeadUrl", "Sex", "Age", "Cover", "Desc",
            "MaritalStatus", "Height", "FollowedCnt", "FansCnt", "BeVisitedCnt", "BeVisitedAddCnt",
            "FisrtPay", "AudioDesc", "Cover_wait", "CityName", "IdCardName", "AlipayAccount"};
    static final String[] NUMBER_FIELDS = {"IDStatus", "HumanStatus", "Young_model", "VipState",
            "Gold", "Diamond", "Score", "Wealth", "Charm", "BindPhone", "Name_verst",
            "HeadUrl_verst", "Desc_verst", "AudioDesc_verst"};

    public final String uid;
    /** The phone this account signs in with (pf 1 and 4), or null. */
    String phone;
    /** The WeChat account this account signs in with (pf 2), or null. */
    String wechat;
    final String ryToken;
    final String inviteCode;
    /** Uid of the user whose invite code was given when the profile was filled, or null. */
    String inviterUid;
    /** The session token of the latest login, or null when there is none or it expired. */
    String token;
    /** Earlier tokens of this user and the code a request signed with one gets (4005 or 4211). */
    final Map<String, Integer> oldTokens = new LinkedHashMap<>();
    /** Field name to String, Integer or Long, in UserData's names. */
    final Map<String, Object> profile = new LinkedHashMap<>();

    User(String uid, String ryToken, String inviteCode) {
        this.uid = uid;
        this.ryToken = ryToken;
        this.inviteCode = inviteCode;
        for (String f : TEXT_FIELDS) {
            profile.put(f, "");
        }
        for (String f : NUMBER_FIELDS) {
            profile.put(f, 0);
        }
        profile.put("Sex", "0");
        profile.put("MaritalStatus", "0");
        profile.put("Height", "0");
        profile.put("FollowedCnt", "0");
        profile.put("FansCnt", "0");
        profile.put("BeVisitedCnt", "0");
        profile.put("BeVisitedAddCnt", "0");
        profile.put("FisrtPay", "0");
        profile.put("CreateTime", System.currentTimeMillis() / 1000);
    }

    /** A new login: the current token, if any, now answers 4005. */
    void replaceToken(String newToken) {
        if (token != null) {
            oldTokens.put(token, ApiException.REPLACED);
        }
        token = newToken;
    }

    /** The current token, if any, now answers 4211. */
    void expireToken() {
        if (token != null) {
            oldTokens.put(token, ApiException.EXPIRED);
        }
        token = null;
    }

    /** Sex "0" means the profile was never filled in. */
    boolean isRegistered() {
        return !"0".equals(profile.get("Sex"));
    }
}
