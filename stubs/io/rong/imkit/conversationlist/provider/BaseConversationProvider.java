/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Draws a conversation row:
 * portrait, the partner's remark or name, the latest message's summary (or the draft), its time,
 * the unread count and the pin; tv_intimacy starts hidden for the app to fill.
 */
package io.rong.imkit.conversationlist.provider;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Draws every conversation row the same way, from the target's user info alone: the title falls
 * back from alias to name to target id, and the date shows HH:mm today or MM-dd otherwise. Unlike
 * the real kit, it draws no do-not-disturb mark.
 */
public class BaseConversationProvider implements IViewProvider<BaseUiConversation> {
    @Override
    public boolean isItemViewType(BaseUiConversation item) {
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_conversationlist_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation item, int position,
                               List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        Context context = holder.getContext();
        Conversation c = item.mCore;
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
        String title = user == null ? c.getTargetId()
                : !TextUtils.isEmpty(user.getAlias()) ? user.getAlias()
                : !TextUtils.isEmpty(user.getName()) ? user.getName() : c.getTargetId();
        holder.setText(R.id.rc_conversation_title, title);
        RongConfigCenter.featureConfig().getKitImageEngine().loadConversationPortrait(context,
                user == null || user.getPortraitUri() == null ? null : user.getPortraitUri().toString(),
                holder.getView(R.id.rc_conversation_portrait));
        CharSequence summary = !TextUtils.isEmpty(c.getDraft())
                ? context.getString(R.string.rc_conversation_draft) + c.getDraft()
                : RongConfigCenter.conversationConfig().getMessageSummary(context, c.getLatestMessage());
        holder.setText(R.id.rc_conversation_content, summary);
        long time = c.getSentTime();
        holder.setText(R.id.rc_conversation_date, time == 0 ? ""
                : DateFormat.format(DateUtils.isToday(time) ? "HH:mm" : "MM-dd", time));
        int unread = c.getUnreadMessageCount();
        holder.setVisible(R.id.rc_conversation_unread_count, unread > 0);
        holder.setText(R.id.rc_conversation_unread_count, unread > 99 ? "99+" : String.valueOf(unread));
        holder.itemView.setBackgroundResource(c.isTop() ? R.color.rc_conversation_top_bg : R.color.rc_conversation_bg);
        holder.setVisible(R.id.tv_intimacy, false);
    }
}
