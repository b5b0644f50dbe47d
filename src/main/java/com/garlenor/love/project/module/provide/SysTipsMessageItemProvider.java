/*
 * Renders system tip notifications whose content is HTML. buildLinkedText turns the HTML into
 * styled text and replaces each link span with a clickable span that recolours the link. On a tap
 * that span passes the link address to messageJump, which parses it into an id and a label and
 * posts a CertificationEvent on EventBus. Bind installs LinkMovementMethod so the spans receive
 * taps, and the conversation list summary is the HTML's plain text.
 */
package com.garlenor.love.project.module.provide;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.oblevel.app.ui.data.SysTipsPushMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.event.CertificationEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SysTipsMessageItemProvider extends BaseNotificationMessageItemProvider<SysTipsPushMessage> {

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_sys_tip_message_item, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }


    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, SysTipsPushMessage sysPushMessage, final UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView rc_text_content = holder.getView(R.id.rc_text_cotent);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would render but do nothing. The transparent highlight hides the colour a tapped span
        // would otherwise show.
        rc_text_content.setMovementMethod(LinkMovementMethod.getInstance());
        rc_text_content.setText(buildLinkedText(sysPushMessage.getContent()));
        rc_text_content.setHighlightColor(Color.TRANSPARENT);
    }

    public final SpannableStringBuilder buildLinkedText(String rawText) {
        SpannableString tmp = new SpannableString(Html.fromHtml(rawText));
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(tmp);
        // Html.fromHtml turns each anchor tag into a URLSpan. The SpannableStringBuilder copy is
        // the one that gets edited, and its length equals tmp's.
        URLSpan[] urlSpans = ssBuilder.getSpans(0, tmp.length(), URLSpan.class);
        for (int i = 0; i < urlSpans.length; i++) {
            URLSpan urlSpan = urlSpans[i];
            linkifyUrlSpan(ssBuilder, urlSpan);
        }
        return ssBuilder;
    }

    public final void linkifyUrlSpan(SpannableStringBuilder ssb, final URLSpan span) {
        try {
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            int flags = ssb.getSpanEnd(span);
            // The clickable span covers the same start and end as the link, and removing the
            // URLSpan afterwards keeps that span's own click from also opening the address. Any
            // exception here is swallowed, and the link then stays as it was.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String url = span.getURL();
                    LogUtils.e("url = " + url);
                    messageJump(url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // super applies the default link styling first, and the link is then drawn in
                    // color_E523D8 with no underline.
                    ds.setColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.removeSpan(span);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SysTipsPushMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, SysTipsPushMessage sysPushMessage) {
        if (sysPushMessage != null && !TextUtils.isEmpty(sysPushMessage.getContent())) {
            // toString drops all styling, so the summary is plain text; empty or null content
            // gives null.
            return new SpannableString(Html.fromHtml(sysPushMessage.getContent()).toString());
        }
        return null;
    }

    /**
     * The path is "id*label" and split takes a regex, hence the escaped star. "3*face" gives 3 and
     * "face", "5" gives 5 and "", and an empty path gives 0 and "". Parts past the second are
     * ignored. A path that starts with no number (a plain web address) gives 1 and the path.
     */
    public final void messageJump(String path) {
        int id = 0;
        String label = "";
        // Example: a path made only of stars, such as "**", splits to an empty array, so no branch
        // runs and id stays 0 with an empty label.
        if (ObjectUtils.isNotEmpty(path)) {
            //* 号分割 , 到目前为止
            String[] arr = path.split("\\*");
            //为0必须是数字
            if (arr.length > 0 && !arr[0].matches("-?\\d+")) {
                id = 1;
                label = path;
            } else if (arr.length == 1) {
                // Only optionally signed digit strings reach parseInt. One too large for an int,
                // such as 99999999999, throws NumberFormatException.
                id = Integer.parseInt(arr[0]);
            } else if (arr.length > 1) {
                //认证参数带入过来？
                id = Integer.parseInt(arr[0]);
                label = arr[1];
            }
        }
        //通过事件进行跳转工作。
        EventBus.getDefault().post(new CertificationEvent(id, label));
    }

    @Override
    public boolean isItemViewType(UiMessage uiMessage) {
        // This check and isMessageViewType both accept any SysTipsPushMessage; this one reads the
        // content from the UiMessage's underlying message.
        return uiMessage.getMessage().getContent() instanceof SysTipsPushMessage;
    }



}
