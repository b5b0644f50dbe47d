/*
 * Chat-list item provider for JoinHandsMessage that renders a text bubble, a translation area and
 * a list summary. Binding builds or reuses a spannable cached on the UiMessage and wires link
 * handling. It forwards taps to parent views, picks bubble backgrounds by send direction, and
 * shows translated text or a progress bar from the translate status. Finally it aligns all three
 * views through setDirection. The summary format follows the global AppConstants.level, and
 * read-state display is fixed at construction from Constants.isVip.
 */
package app.ui.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblevel.app.ui.data.JoinHandsMessage;

import androidx.core.text.TextUtilsCompat;

import app.util.AppConstants;

import io.rong.callkit.R;
import io.rong.imkit.Constants;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Locale;

public class JoinHandsMessageProvider extends BaseMessageItemProvider<JoinHandsMessage> {
    /**
     * Overwritten by every onCreateMessageContentViewHolder call, so it refers only to the most
     * recently created holder, not necessarily to one currently bound.
     */
    public ViewHolder lastHolder;

    public JoinHandsMessageProvider() {
        // 根据 isVip 决定是否显示已读状态
        mConfig.showReadState = Constants.isVip;

    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, JoinHandsMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView contentTv = holder.getView(R.id.rc_text);
        TextView translateContentTv = holder.getView(R.id.rc_translated_text);
        ProgressBar progressBar = holder.getView(R.id.rc_pb_translating);
        // 1 is the right-to-left layout direction. Alignment is set only in that case, and nothing
        // here resets it for left-to-right.
        if ((TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) == 1) {
            contentTv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }
        // The tag records which message the view shows, so the asynchronous callback below can
        // tell whether the view was recycled.
        contentTv.setTag(message.getMessageId());
        // The spannable is computed once per UiMessage and cached on it; later binds reuse the
        // cached value.
        if (message.getContentSpannable() == null) {
            message.setContentSpannable(
                    TextViewUtils.getSpannable(
                            content.getContent(),
                            new TextViewUtils.SpannableCallback() {
                                @Override
                                public void finished(Spannable spannable) {
                                    // Updates the view only if it still shows the same message id.
                                    // The result is cached on the message either way, so a
                                    // recycled view picks it up on its next bind.
                                    if (((Integer) contentTv.getTag()).equals(message.getMessageId())) {
                                        contentTv.setText(spannable);
                                    }
                                    message.setContentSpannable(spannable);
                                }
                            }));
        }

        // Shows the cached spannable, which may be the initial value returned by getSpannable
        // until the callback replaces it.
        contentTv.setText(message.getContentSpannable());
        contentTv.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                // A registered conversation click listener sees the link first; if it consumes the
                // link, nothing else runs.
                boolean isConsume =
                        RongConfigCenter.conversationConfig().getConversationClickListener() != null
                                && RongConfigCenter.conversationConfig()
                                .getConversationClickListener()
                                .onMessageLinkClick(
                                        holder.getContext(), link, message.getMessage());
                if (isConsume) {
                    return true;
                }
                // Links starting with http, in any letter case, open the in-app web activity; any
                // other link returns false.
                String lowerCaseLink = link.toLowerCase();
                if (lowerCaseLink.startsWith("http") || lowerCaseLink.startsWith("https")) {
                    RouteUtils.routeToWebActivity(contentTv.getContext(), link);
                    return true;
                }
                return false;
            }
        }));

        // 点击和长按事件交给父控件处理
        contentTv.setOnClickListener(
                v -> {
                    ViewParent parent = v.getParent();
                    if (parent instanceof View) {
                        ((View) parent).performClick();
                    }
                });
        contentTv.setOnLongClickListener(
                v -> {
                    ViewParent parent = v.getParent();
                    if (parent instanceof View) {
                        return ((View) parent).performLongClick();
                    }
                    return false;
                });
        boolean isSent = message.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND);
        // Bubbles are applied only when showContentBubble is set; sent messages get the right
        // bubble, received ones the left.
        if (mConfig.showContentBubble) {
            holder.setBackgroundRes(R.id.rc_text, isSent ?
                    R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        }
        // Status 5 with non-empty translated text shows the translation, and status 2 shows the
        // progress bar. Any other state clears and hides both views and drops the background, so a
        // recycled holder shows nothing stale.
        if (message.getTranslateStatus() == 5 && !TextUtils.isEmpty(message.getTranslatedContent())) {
            translateContentTv.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            translateContentTv.setText(message.getTranslatedContent());
            holder.setBackgroundRes(R.id.rc_translated_text, isSent ?
                    io.rong.callkit.R.drawable.rc_ic_translation_bubble_right : R.drawable.rc_ic_translation_bubble_left);
        } else if (message.getTranslateStatus() == 2) {
            translateContentTv.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            translateContentTv.setVisibility(View.GONE);
            holder.setBackgroundRes(R.id.rc_pb_translating, isSent ?
                    io.rong.callkit.R.drawable.rc_ic_translation_bubble_right : R.drawable.rc_ic_translation_bubble_left);
        } else {
            translateContentTv.setText(null);
            translateContentTv.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            translateContentTv.setBackground(null);
        }

        // Applied to all three views on every bind, so a recycled holder always follows the
        // current message's direction.
        setDirection(contentTv, isSent);
        setDirection(translateContentTv, isSent);
        setDirection(progressBar, isSent);


        // The whole item forwards taps and long presses to its parent the same way the text view
        // does.
        holder.itemView.setOnClickListener(
                v -> {
                    ViewParent parent = v.getParent();
                    if (parent instanceof View) {
                        ((View) parent).performClick();
                    }
                });
        holder.itemView.setOnLongClickListener(
                v -> {
                    ViewParent parent = v.getParent();
                    if (parent instanceof View) {
                        return ((View) parent).performLongClick();
                    }
                    return false;
                });
    }

    @Override
    public Spannable getSummarySpannable(Context context, JoinHandsMessage message) {
        // Resolves img src strings as drawable resource ids and sets their bounds so each image
        // has a visible size.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                // 根据id从资源文件中获取图片对象
                Drawable d = context.getDrawable(id);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
        // Empty or missing input yields an empty span rather than null.
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return new SpannableString("");
        }else if (AppConstants.level == 1){
            String html = "<html><img src=\"2131231315\"/>" + "<font color= '#ED2424'>[今日缘分]</font>" +
                    "<font color= '#A0A1A8'>" +
                    TextUtils.htmlEncode(message.getContent()) + "</font>" + "</html>";
            return new SpannableString(Html.fromHtml(html, imageGetter, null));
        }else {
            String html = "<html><font color= '#ED2424'>[回复消息得礼物]</font></html>";
            return new SpannableString(Html.fromHtml(html, imageGetter, null));
        }
    }

    @Override
    public boolean onItemClick(ViewHolder holder, JoinHandsMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returns false for every click; this provider attaches no item-click action.
        return false;
    }

    /**
     * 消息视图和消息体关联
     *
     * @param messageContent 消息体
     * @return boolean
     */
    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Messages whose isDestruct() is true are not matched, even when they are JoinHandsMessage
        // instances.
        return messageContent instanceof JoinHandsMessage && !messageContent.isDestruct();
    }

    /**
     * 创建自定义消息视图.
     *
     * @param parent   parent
     * @param viewType viewType
     * @return ViewHolder 的子类
     */
    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_translate_text_message_item, parent, false);
        lastHolder = new ViewHolder(parent.getContext(), view);
        return lastHolder;
    }

    /**
     * 设置内容和翻译消息方向.
     *
     * @param contentTv contentTv
     */
    public final void setDirection(View contentTv, boolean isSent) {
        // Sent views set startToStart to -1 and endToEnd to 0 (the parent), and received views the
        // reverse. Both fields are written every time, so no earlier value survives.
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) contentTv.getLayoutParams();
        if (isSent) {
            params.startToStart = -1;
            params.endToEnd = 0;
        } else {
            params.startToStart = 0;
            params.endToEnd = -1;
        }
        // Reassigning the params makes the view request a new layout, so the changed constraints
        // take effect. The cast above assumes the view's parent is a ConstraintLayout and throws
        // ClassCastException otherwise.
        contentTv.setLayoutParams(params);
    }
}
