/*
 * Renders HTML push messages in a RongIM conversation. Bind renders the content through
 * Html.fromHtml into rc_text, styles the background by conversation type and makes the text hand
 * the content to AppRouter when tapped. The conversation list summary is the same HTML rendered as
 * styled text, or null when the content is empty.
 */
package com.garlenor.love.project.module.provide;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlenor.love.project.model.data.HtmlPushMessage;

import app.util.AppRouter;

import io.rong.callkit.R;
import io.rong.imkit.Constants;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class HtmlMessageItemProvider extends BaseMessageItemProvider<HtmlPushMessage> {

    public HtmlMessageItemProvider() {
        // Read receipts depend on Constants.isVip at the time the provider is built, and the
        // default bubble is turned off.
        this.mConfig.showReadState = Constants.isVip;
        this.mConfig.showContentBubble = false;
    }

    //点击的效果
    @Override
    public boolean onItemClick(ViewHolder holder, HtmlPushMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, HtmlPushMessage message, UiMessage msg, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        View view1 = holder.getView(R.id.view1);
        // Private chats get the translucent shape at 0.4 alpha, and every other conversation type
        // gets the corner style at full alpha. Both branches set the background and the alpha, so
        // a reused view never keeps the other look.
        if (msg != null && msg.getConversationType() == Conversation.ConversationType.PRIVATE) {
            view1.setBackgroundResource(R.drawable.shape_40_alpha);
            view1.setAlpha(0.4f);
        } else {
            view1.setBackgroundResource(R.drawable.rc_corner_style);
            view1.setAlpha(1.0f);
        }
        final TextView textView = holder.getView(R.id.rc_text);
        textView.setText(message.getContent() != null ? Html.fromHtml(message.getContent()) : "");
        //如果有则需要正常点击跳转的情况处理....
        if (message.getContent() != null) {
            // A tap hands the raw HTML string, not the rendered text, to
            // AppRouter.handleCertificationResult; when the content is null no listener is
            // attached.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppRouter.handleCertificationResult(message.getContent());
                }
            });
        }
    }


    @Override
    public Spannable getSummarySpannable(Context context, HtmlPushMessage content) {
        if (content != null && !TextUtils.isEmpty(content.getContent())) {
            return new SpannableString(Html.fromHtml(content.getContent()));
        }
        // Null content or an empty content string yields a null summary.
        return null;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof HtmlPushMessage && !messageContent.isDestruct();
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.mahua.appname.R.layout.rc_html_message_item, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

}
