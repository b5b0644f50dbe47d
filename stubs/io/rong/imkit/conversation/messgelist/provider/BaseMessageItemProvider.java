/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Draws the messages of one
 * content type: the kit makes the row (time, portraits, bubble, read state, failure mark) and
 * puts the provider's content view in it; a tap on the content goes to onItemClick, then to the
 * app's conversation click listener.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * bindViewHolder fills the shared row from the message and mConfig, then calls
 * bindMessageContentViewHolder last, so a subclass can change what the row set. The tap and
 * long-press listeners on the content are set again on every bind.
 */
public abstract class BaseMessageItemProvider<T extends MessageContent> implements IViewProvider<UiMessage> {
    /** The click types that rows tell their list. */
    public static final int CLICK_CONTENT = 1;

    private static final long TIME_GAP = 3 * 60 * 1000L;

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    @Override
    public boolean isItemViewType(UiMessage item) {
        return isMessageViewType(item.getMessage().getContent());
    }

    /** Whether this provider draws this content. */
    public abstract boolean isMessageViewType(MessageContent content);

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T content,
                                                         UiMessage uiMessage, int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    /** A tap on the content: true when the provider handled it. */
    protected abstract boolean onItemClick(ViewHolder holder, T content, UiMessage uiMessage, int position,
                                           List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    /** The content in one line, for the conversation list (null: none). */
    public abstract Spannable getSummarySpannable(Context context, T content);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_message, parent, false);
        ViewHolder holder = new ViewHolder(parent.getContext(), row);
        FrameLayout container = holder.getView(R.id.rc_content);
        ViewHolder contentHolder = onCreateMessageContentViewHolder(container, viewType);
        container.addView(contentHolder.itemView);
        row.setTag(R.id.rc_content, contentHolder);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        ViewHolder contentHolder = (ViewHolder) holder.itemView.getTag(R.id.rc_content);
        Message message = uiMessage.getMessage();
        Context context = holder.getContext();
        boolean isSender = message.getMessageDirection() == Message.MessageDirection.SEND;

        boolean showTime = position == 0
                || message.getSentTime() - list.get(position - 1).getMessage().getSentTime() > TIME_GAP;
        holder.setVisible(R.id.rc_time, showTime);
        if (showTime) {
            holder.setText(R.id.rc_time, formatTime(context, message.getSentTime()));
        }

        LinearLayout layout = holder.getView(R.id.rc_layout);
        layout.setGravity(mConfig.centerInHorizontal ? Gravity.CENTER_HORIZONTAL
                : isSender ? Gravity.END : Gravity.START);
        int portraitId = isSender ? R.id.rc_right_portrait : R.id.rc_left_portrait;
        holder.setVisible(R.id.rc_left_portrait, mConfig.showPortrait && !isSender);
        holder.setVisible(R.id.rc_right_portrait, mConfig.showPortrait && isSender);
        if (mConfig.showPortrait) {
            UserInfo sender = uiMessage.getUserInfo();
            ImageView portrait = holder.getView(portraitId);
            RongConfigCenter.featureConfig().getKitImageEngine().loadConversationPortrait(context,
                    sender == null || sender.getPortraitUri() == null ? null : sender.getPortraitUri().toString(),
                    portrait);
            // Here only a tap on a portrait reaches the app's listener. The kit also sends a long
            // press to onUserPortraitLongClick, which this row never calls.
            portrait.setOnClickListener(v -> {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                if (l != null) {
                    l.onUserPortraitClick(context, message.getConversationType(), uiMessage.getUserInfo(),
                            message.getSenderUserId());
                }
            });
        }

        View content = holder.getView(R.id.rc_content);
        if (mConfig.showContentBubble) {
            content.setBackgroundResource(isSender ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        } else {
            content.setBackground(null);
        }

        boolean showRead = mConfig.showReadState && isSender
                && message.getConversationType() == Conversation.ConversationType.PRIVATE
                && (message.getSentStatus() == Message.SentStatus.SENT || message.getSentStatus() == Message.SentStatus.READ);
        holder.setVisible(R.id.rc_read_receipt, showRead);
        if (showRead) {
            holder.setText(R.id.rc_read_receipt, context.getString(
                    message.getSentStatus() == Message.SentStatus.READ ? R.string.rc_read : R.string.rc_unread));
        }
        // In this stub the failure mark is only shown. In the kit, a tap on it offers to resend
        // the message.
        holder.setVisible(R.id.rc_warning, isSender && message.getSentStatus() == Message.SentStatus.FAILED);

        T body = (T) message.getContent();
        content.setOnClickListener(v -> {
            if (onItemClick(contentHolder, body, uiMessage, position, list, listener)) {
                return;
            }
            ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
            if (l != null && l.onMessageClick(context, v, message)) {
                return;
            }
            if (listener != null) {
                listener.onViewClick(CLICK_CONTENT, uiMessage);
            }
        });
        content.setOnLongClickListener(v -> {
            ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
            return l != null && l.onMessageLongClick(context, v, message)
                    || listener != null && listener.onViewLongClick(CLICK_CONTENT, uiMessage);
        });

        bindMessageContentViewHolder(contentHolder, holder, body, uiMessage, position, list, listener);
    }

    private static CharSequence formatTime(Context context, long time) {
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd HH:mm";
        return DateFormat.format(pattern, time);
    }
}
