/*
 * Returns the level 1 stranger conversations that still wait for a reply. These are conversations
 * whose cached user has no positive favors, is not the system account or 100000, has not been
 * released, and whose unread messages arrived within the sys_strange_uncheck window in hours, 12
 * by default. Conversations with no cached user are returned as well. Every other conversation is
 * removed from the list passed in, and that same list is returned.
 */
package com.garlenor.love.project.module.provide;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import app.util.AppConstants;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedList;
import java.util.List;

public class StrangeDataProcessorFilter extends BaseDataProcessor<Conversation> {
    @Override
    public boolean isGathered(Conversation.ConversationType conversationType) {
        return false;
    }


    @Override
    public List<Conversation> filtered(List<Conversation> collection, int actionType) {
        // filted collects the conversations that are removed from the result at the end; every
        // conversation not added to it is returned.
        List<Conversation> filted = new LinkedList<>();
        for (Conversation entity : collection) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(entity.getTargetId());
            if (userInfo != null) {
                String extra = userInfo.getExtra();
                String favors = JsonUtils.getString(extra, "favors", "0");
                boolean info = JsonUtils.getBoolean(extra, "strange_release", false);
                //针对批量的拉取查看是不是>0的？？
                boolean isFav = Double.parseDouble(favors) > 0;
                //针对不在陌生人的过滤一下... 还有自己为系统的也要过滤掉。
                if (isFav) {
                    filted.add(entity);
                } else if (AppConstants.level != 1) {
                    filted.add(entity);
                } else if (entity.getTargetId().equals("system") || entity.getTargetId().equals("100000")) {
                    filted.add(entity);
                } else {
                    if (entity.getUnreadMessageCount() > 0) {
                        //获取配置的要大于多少时间，没有回复的删除掉
                        int fetchConfig = SPStaticUtils.getInt("sys_strange_uncheck", 12);
                        // With the default 12 hours the limit is 12*60*60*1000 = 43,200,000 ms. An
                        // older unread stranger conversation is deleted from the IM store as well
                        // as dropped from the result.
                        if (System.currentTimeMillis() - entity.getReceivedTime() > fetchConfig * 60 * 60 * 1000L) {
                            IMCenter.getInstance().removeConversation(entity.getConversationType(), entity.getTargetId(), null);
                            filted.add(entity);
                        } else if (info) {
                            filted.add(entity);
                        }
                    } else {
                        // Strangers with no unread messages are dropped as well.
                        filted.add(entity);
                    }
                }
            }

        }
        //去除掉本不应该有的会话
        collection.removeAll(filted);
        return collection;
    }

}
