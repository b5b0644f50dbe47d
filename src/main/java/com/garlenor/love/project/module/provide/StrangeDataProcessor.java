/*
 * Filters the RongIM conversation list so that at user level 1 strangers, meaning users whose
 * cached extra JSON has no positive favors value, are limited. getUserInfoData collects the
 * targets missing from the RongIM user cache, and fetchUserInfos loads them in one signed request,
 * storing favors and strange_release in each user's extra so that filtered, which reads only
 * cached users, can classify them. filtered updates the unread tallies in AppRouter, then releases
 * strangers until AppRouter.maxCount reaches the registration verify mode, removes the remaining
 * unreleased strangers that have unread messages and posts a RedStrange event. Both steps act only
 * when AppConstants.level is 1 and the sys_channel_client_call preference is not 2; otherwise the
 * list passes through with only the tallies updated.
 */
package com.garlenor.love.project.module.provide;

import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.garlenor.love.project.model.data.UserInfoFlavor;
import com.garlenor.love.project.model.event.RedStrange;

import app.base.core.http.HttpApi;
import app.core.base.http.json.JsonExtraEncoder;
import app.base.core.http.request.HttpRequest;
import app.base.HttpCallback;
import app.util.AppConstants;
import app.util.AppRouter;
import app.util.LevelUtils;
import app.util.MiscUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.DataProcessorSucc;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//陌生人是不可以合并的
public class StrangeDataProcessor extends BaseDataProcessor<Conversation> {


    @Override
    public boolean isGathered(Conversation.ConversationType conversationType) {
        // Conversations from this processor are never merged into a gathered entry, for any
        // conversation type.
        return false;
    }


    /**
     * 过滤消息，返回需要显示的会话列表
     *
     * @param collection 会话列表
     * @param actionType 1: 重新统计未读, 2: 累加未读
     * @return 过滤后的会话列表
     */
    @Override
    public List<Conversation> filtered(List<Conversation> collection, int actionType) {
        //重置计数
        if (actionType == 1) {
            // actionType 1 recounts from scratch: retryCount becomes the number of conversations
            // with unread messages, and failCount is reset. Example: three conversations with 2, 0
            // and 5 unread give retryCount 2.
            AppRouter.retryCount = 0;
            for (Conversation entity : collection) {
                if (entity.getUnreadMessageCount() > 0) {
                    AppRouter.retryCount++;
                }
            }
            //重新计数
            AppRouter.failCount = 0;
        } else if (actionType == 2) {
            // actionType 2 adds this batch's conversations that have unread messages to the
            // existing retryCount and leaves failCount as it is.
            for (Conversation entity : collection) {
                if (entity.getUnreadMessageCount() > 0) {
                    AppRouter.retryCount++;
                }
            }
        }
        //增加了陌生人的拦截
        if (AppConstants.level == 1 && SPStaticUtils.getInt("sys_channel_client_call", 0) != 2) {
            List<Conversation> realRemove = new LinkedList<>();
            // regVerifyMode is used as the number of strangers that may be released, and
            // AppRouter.maxCount, which is never reset here, counts how many have been released so
            // far.
            int regVerifyMode = AppRouter.getRegVerifyMode();
            for (Conversation entity : collection) {
                // A conversation whose user is not in the cache is neither released nor removed.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(entity.getTargetId());
                if (userInfo != null) {
                    String extra = userInfo.getExtra();
                    // A favors value that is not numeric makes Double.parseDouble throw
                    // NumberFormatException, which ends filtered with that exception.
                    String favors = JsonUtils.getString(extra, "favors", "0");
                    //针对批量的拉取查看是不是>0的？？
                    boolean isFav = Double.parseDouble(favors) > 0;
                    //针对不在陌生人的过滤一下... 还有自己为系统的也要过滤掉。
                    if (!isFav && AppConstants.level == 1) {
                        // The system account and the id 100000 are never treated as strangers.
                        if (!entity.getTargetId().equals("system") && !entity.getTargetId().equals("100000")) {
                            boolean info = JsonUtils.getBoolean(extra, "strange_release", false);
                            if (!info) {
                                //自己控制的在陌生人之内
                                if (AppRouter.maxCount < regVerifyMode) {
                                    // Example: with regVerifyMode 3 and maxCount 0, the first
                                    // three unreleased strangers met are released and maxCount
                                    // ends at 3. Later unreleased strangers with unread messages
                                    // are removed and counted in failCount, and those with no
                                    // unread messages stay listed.
                                    AppRouter.maxCount++;
                                    //塞入过的也要刷新...注意去重的问题
                                    Map<String, Object> extraMap = new HashMap<>();
                                    extraMap.put("favors", 0);
                                    extraMap.put("title_image", LevelUtils.favorTitleImage(0));
                                    extraMap.put("strange_release", true);
                                    // The new extra holds only these three keys, so any other keys
                                    // in the user's extra are replaced. Setting strange_release to
                                    // true sends this user to the else branch on later passes,
                                    // where the user is kept without using up the quota.
                                    String jsonExtra = JsonExtraEncoder.encode(extraMap);
                                    //刷新数据
                                    userInfo.setExtra(jsonExtra);
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                } else {
                                    //没有大于默认的值
                                    if (entity.getUnreadMessageCount() > 0) {
                                        //过滤掉。
                                        realRemove.add(entity);
                                        //实际陌生人的数量
                                        AppRouter.failCount++;
                                    }
                                }
                            } else {
                                //塞入过的也要刷新...注意去重的问题
                                Map<String, Object> extraMap = new HashMap<>();
                                // A user who was already released gets the same extra rewritten
                                // and the cache refreshed on every pass, and maxCount is not
                                // touched.
                                extraMap.put("favors", 0);
                                extraMap.put("title_image", LevelUtils.favorTitleImage(0));
                                extraMap.put("strange_release", true);
                                String jsonExtra = JsonExtraEncoder.encode(extraMap);
                                //刷新数据
                                userInfo.setExtra(jsonExtra);
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                        }
                    }
                }
            }
            //去除掉本不应该有的会话
            collection.removeAll(realRemove);
            // The list passed in is changed in place and also returned. The RedStrange event
            // carries 0 and is posted after every pass that gets through the level and channel
            // check.
            EventBus.getDefault().post(new RedStrange(0));
        }
        return collection;
    }


    @Override
    public void getUserInfoData(List<Conversation> collection, DataProcessorSucc excute) {
        //这里拦截，批量获取...
        if (AppConstants.level == 1 && SPStaticUtils.getInt("sys_channel_client_call", 0) != 2) {
            StringBuffer buffer = new StringBuffer();
            for (Conversation c : collection) {
                //针对不存在的来处理
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
                if (userInfo == null) {
                    buffer.append(c.getTargetId() + ",");
                }
            }
            // Example: missing targets a and b build "a,b,", and the trailing comma is removed to
            // give "a,b".
            if (buffer.toString().length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            // When every target is already cached, the callback runs at once and no request is
            // made.
            if (buffer.toString().isEmpty()) {
                excute.successInfoData(collection);
            } else {
                fetchUserInfos(collection, buffer.toString(), excute);
            }
        } else {
            excute.successInfoData(collection);
        }

    }

    public final void fetchUserInfos(List<Conversation> collection, String raw, DataProcessorSucc excute) {
        //这里拦截是否需要塞入详细的用户信息，才能进行过滤。
        Map<String, String> params = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        params.put("toUids", raw);
        // The signature is computed after toUids is added, so it covers the id list as well as the
        // common parameters.
        params.put("sig", MiscUtils.signParams(params, "BatchGetOthersUserData"));
        HttpRequest request = HttpApi.post("BatchGetOthersUserData");
        request.setParams(params);
        request.execute(new HttpCallback<List<UserInfoFlavor>>() {
            @Override
            public void onHttpSuccess(List<UserInfoFlavor> data) {
                for (UserInfoFlavor val : data) {
                    // Each returned user is cached with its name, head image and remark name as
                    // alias, plus an extra whose strange_release is false, so filtered treats the
                    // user as an unreleased stranger unless favors is positive.
                    UserInfo userInfo = new UserInfo(val.getUid(), val.getName(), Uri.parse(val.getHeadUrl()));
                    //在此设置别名
                    userInfo.setAlias(val.getRemark_name());
                    Map<String, Object> extraMap = new HashMap<>();
                    extraMap.put("favors", val.getFavors());
                    extraMap.put("title_image", LevelUtils.favorTitleImage(val.getFavors()));
                    extraMap.put("strange_release", false);
                    //JSON 的额外字段
                    String jsonExtra = JsonExtraEncoder.encode(extraMap);
                    //刷新数据
                    userInfo.setExtra(jsonExtra);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
                excute.successInfoData(collection);
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                // An error still hands back the unchanged list, so loading goes on. Users that
                // failed to load stay uncached, and filtered then keeps them.
                excute.successInfoData(collection);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
