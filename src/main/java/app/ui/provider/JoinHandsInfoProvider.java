/*
 * Chat-list item provider for JoinHandsInfoNtfMessage. It inflates a notification layout, styles
 * it by conversation type, shows the message as rendered HTML and builds the conversation-list
 * summary. A tap on the text sends the raw message string through openLink to messageJump. The
 * summary reads the global AppConstants.level, so its output depends on that shared static state.
 */
package app.ui.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.oblevel.app.ui.data.JoinHandsInfoNtfMessage;

import app.util.AppConstants;

import io.rong.callkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.event.CertificationEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Renders JoinHandsInfoNtfMessage items. Tapping the text turns its href into a CertificationEvent
 * posted on the EventBus.
 */
public class JoinHandsInfoProvider extends BaseNotificationMessageItemProvider<JoinHandsInfoNtfMessage> {
    /**
     * Static wrapper used by the click listener to reach messageJump; it adds no behavior of its
     * own.
     */
    public static void openLink(JoinHandsInfoProvider joinHandsInfoProvider, String message) {
        joinHandsInfoProvider.messageJump(message);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, JoinHandsInfoNtfMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        View itemView = holder.getView(R.id.view1);
        // Both branches set background and alpha, so a recycled holder never keeps the previous
        // item's styling; a null message takes the non-private branch.
        if (message != null && message.getConversationType() == Conversation.ConversationType.PRIVATE){
            itemView.setBackgroundResource(R.drawable.shape_40_alpha);
            itemView.setAlpha(0.4f);
        }else {
            itemView.setBackgroundResource(R.drawable.rc_corner_style);
            itemView.setAlpha(1f);
        }

        TextView rcNotificationMessage = (TextView) holder.getView(R.id.rc_msg);
        if (ObjectUtils.isNotEmpty(content.getMessage())){
            // Html.fromHtml renders the tags for display, but the click handler receives the
            // unrendered string, which still holds its href attributes.
            rcNotificationMessage.setText(Html.fromHtml(content.getMessage()));
            if (content.getMessage() != null){
                rcNotificationMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(JoinHandsInfoProvider.this,content.getMessage());
                    }
                });
            }
        }
    }
    // 解析消息中的 href="类型*目标"，并通过事件总线发出
    public final void messageJump(String message){
        // When no href is found, these defaults are posted: actionType 0 and an empty targetId.
        int actionType = 0;
        String targetId = "";
        String href = "";
        String patternStr = "href=\"(.*?)\"";
        Pattern p = Pattern.compile(patternStr);
        Matcher matcher = p.matcher(message);
        // Each match overwrites href, so only the last href in the message counts. group(0) is the
        // whole match, including href= and the quotes, which are stripped next; for example,
        // href="3*abc" becomes 3*abc.
        while (matcher.find()) {
            href = Objects.requireNonNull(matcher.group(0)).replace("href=", "")
                    .replaceAll("\"", "");
            LogUtils.e("dateStr = " + href);
        }
        if (ObjectUtils.isNotEmpty(href)) {
            // Splits on a literal asterisk: 3*abc gives actionType 3 and targetId abc, a lone 5
            // gives actionType 5 with an empty targetId, and any parts after the second are
            // ignored.
            String[] resultArr = href.split("\\*");
            try {
                if (resultArr.length == 1) {
                    actionType = Integer.parseInt(resultArr[0]);
                }
                else if (resultArr.length > 1) {
                    actionType = Integer.parseInt(resultArr[0]);
                    targetId = resultArr[1];
                }
            } catch (NumberFormatException e) {
                LogUtils.e("invalid href = " + href);
                return;
            }
        }
        EventBus.getDefault().post(new CertificationEvent(actionType, targetId));
    }
    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof JoinHandsInfoNtfMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_information_notification_message, viewGroup, false);
        ViewHolder holder = new ViewHolder(viewGroup.getContext(), view);
        return holder;
    }

    @Override
    public boolean isItemViewType(UiMessage message) {
        // Makes the same instanceof test as isMessageViewType, reached through the UiMessage and
        // its Message, which are dereferenced without null checks.
        return message.getMessage().getContent() instanceof JoinHandsInfoNtfMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, JoinHandsInfoNtfMessage message) {
        // Returns null, not an empty span, when there is no message text.
        Spannable summary = null;
        if (message == null || TextUtils.isEmpty(message.getMessage())) {
            return summary;
        }
        // At level 2, the message text is replaced by a fixed red label with an inline image.
        // Otherwise the raw text is used without HTML parsing.
        if (AppConstants.level == 2){
            String html = "<html><font color= '#ED2424'>[回复消息得礼物</font><img src=\"2131231272\"/><font color= '#ED2424'>]</font></html>";
            summary =new SpannableString(Html.fromHtml(html, new Html.ImageGetter() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public Drawable getDrawable(String source) {
                    // The img src is a numeric string parsed as a drawable resource id; a
                    // non-numeric src would throw NumberFormatException here.
                    int id = Integer.parseInt(source);
                    Drawable d = context.getResources().getDrawable(id);
                    // Bounds must be set, or the image has zero size and nothing is drawn.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
            }, null));
        }else {
            summary = new SpannableString(message.getMessage());
        }
        return summary;
    }
}
