/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The cache of the users that
 * chats show: a user not in it is asked of the app's provider once, and each refresh is told to
 * the kit's views.
 */
package io.rong.imkit.userinfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    /** Told each user put in the cache, on the main thread. */
    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);
    }

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();
    private volatile UserDataProvider.UserInfoProvider provider;
    private volatile String owner;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider) {
        this.provider = provider;
        asked.clear();
    }

    /** The cache belongs to the connected user: another user's connect empties it. */
    public void useCacheOf(String userId) {
        if (userId != null && !userId.equals(owner)) {
            users.clear();
            asked.clear();
        }
        owner = userId;
    }

    /** The cached user; when absent, the provider is asked (once) and null returned unless it answers at once. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo user = users.get(userId);
        UserDataProvider.UserInfoProvider p = provider;
        if (user == null && p != null && asked.add(userId)) {
            user = p.getUserInfo(userId);
            if (user != null) {
                refreshUserInfoCache(user);
            }
        }
        return user;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            users.put(userInfo.getUserId(), userInfo);
            asked.remove(userInfo.getUserId());
            RongIMClient.runOnMainThread(() -> {
                for (UserDataObserver observer : observers) {
                    observer.onUserUpdate(userInfo);
                }
            });
        }
    }

    public void addUserDataObserver(UserDataObserver observer) {
        observers.add(observer);
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
    }
}
