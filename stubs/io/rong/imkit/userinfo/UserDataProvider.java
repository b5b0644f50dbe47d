/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Where the kit asks the app for
 * the users it shows.
 */
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public class UserDataProvider {
    public interface UserInfoProvider {
        /** The user, or null when the app loads it later and passes it to refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }
}
