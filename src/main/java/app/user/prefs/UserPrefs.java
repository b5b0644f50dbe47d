/*
 * Reads and writes the user's id, token, type and verification flags in static preferences through
 * SPStaticUtils, so any instance, not only the singleton, sees the same values.
 */
package app.user.prefs;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;

public class UserPrefs {
    public UserPrefs() {
    }

    public static class InstanceHolder {
        /**
         * Created once, thread-safely by the JVM, when InstanceHolder is first initialised on the
         * first getInstance call.
         */
        public static final UserPrefs INSTANCE = new UserPrefs();

        public static UserPrefs getInstance() {
            return INSTANCE;
        }
    }

    public static UserPrefs getInstance() {
        return UserPrefs.InstanceHolder.getInstance();
    }

    public int getUserType() {
        return SPStaticUtils.getInt(app.util.UserPrefs.humanStatus, 0);
    }

    public String getUserId() {
        return SPStaticUtils.getString("USER_ID", "");
    }

    public String getToken() {
        return SPStaticUtils.getString("Authorization");
    }

    public boolean isAccountVerified() {
        // A stored 1 means verified; a missing key reads as 0, and any other value, such as 2,
        // counts as not verified.
        return SPStaticUtils.getInt(app.util.UserPrefs.idStatus, 0) == 1;
    }

    public boolean isFaceVerified() {
        return SPStaticUtils.getInt(app.util.UserPrefs.vipState, 0) == 1;
    }

    public void setUserId(String userId) {
        SPStaticUtils.put("USER_ID", userId);
    }

    public void setToken(String token) {
        // A null or empty token is stored as the empty string.
        SPStaticUtils.put("Authorization", ObjectUtils.isNotEmpty(token) ? token : "");
    }


}
