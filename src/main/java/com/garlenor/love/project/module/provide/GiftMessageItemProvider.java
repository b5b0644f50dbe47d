/*
 * Renders gift push messages in a RongIM conversation. The message content is a JSON string: its
 * id is looked up in GiftCache to get the gift name and icon, and its title and count form the
 * caption. onCreateMessageContentViewHolder inflates rc_gift_message_item. Bind then picks the
 * left- or right-facing background and the matching caption view by message direction, and
 * forwards taps and long presses on the captions to their parent view. The conversation list
 * summary is a fixed label.
 */
package com.garlenor.love.project.module.provide;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.garlenor.love.project.model.data.GiftPushMessage;
import com.oblevel.app.ui.data.SysGiftData;

import androidx.core.text.TextUtilsCompat;

import app.image.ImageLoader;
import app.util.GiftCache;

import io.rong.callkit.R;
import io.rong.imkit.Constants;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Locale;

public class GiftMessageItemProvider extends BaseMessageItemProvider<GiftPushMessage> {

    public GiftMessageItemProvider() {
        // Read receipts are shown only if Constants.isVip is set when the provider is built, and
        // the default bubble is turned off because bind sets its own background image on iv_bg.
        this.mConfig.showReadState = Constants.isVip;
        this.mConfig.showContentBubble = false;
    }

    //点击的效果
    @Override
    public boolean onItemClick(ViewHolder holder, GiftPushMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false leaves the tap unconsumed, so this provider adds no action of its own
        // for a tap on the item.
        return false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GiftPushMessage testMessage, UiMessage message, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Any exception while binding is logged and the reused view's texts and gift icon are
        // cleared.
        try {
            //针对复用的UI进行处理
            boolean isSend = message.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND);
            TextView rc_text = holder.getView(R.id.rc_text);
            TextView rc_text_left = holder.getView(com.mahua.appname.R.id.rc_text_left);
            // Both captions always get the same text, and direction only decides which one is
            // visible: sent messages show rc_text_left with the right-facing background, and
            // received ones show rc_text with the left-facing one. Each branch sets both
            // visibilities so a reused holder does not keep the other direction's state.
            if (isSend) {
                holder.setImageResource(com.mahua.appname.R.id.iv_bg, com.mahua.appname.R.drawable.ic_rc_gift_right);
                rc_text.setVisibility(View.GONE);
                rc_text_left.setVisibility(View.VISIBLE);
            } else {
                holder.setImageResource(com.mahua.appname.R.id.iv_bg, com.mahua.appname.R.drawable.ic_rc_gift_left);
                rc_text.setVisibility(View.VISIBLE);
                rc_text_left.setVisibility(View.GONE);
            }
            ImageView iv_gift = holder.getView(com.mahua.appname.R.id.iv_gift);

            //针对RTl进行处理
            int dir = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
            // A layout direction of 1 is right-to-left, so for such locales both captions align to
            // the view's end.
            if(dir==1){
                rc_text.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
                rc_text_left.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
            }


            //针对背景的长安事件不一样
            rc_text.setTag(message.getMessageId());
            // Both captions carry the message id as a tag, so whichever one is visible holds it.
            rc_text_left.setTag(message.getMessageId());
            //需要2行ok。
            String info = testMessage.getContent();
            // The content is parsed as JSON: id selects the gift in GiftCache, and count is
            // printed after the gift name.
            int id = JsonUtils.getInt(info, "id");
            int count = JsonUtils.getInt(info, "count");
            //防止出现款
            String title = "";
            // The title key is read only when the raw JSON text contains "title" somewhere;
            // otherwise the default caption 送出礼物 is used.
            if (info.contains("title")) {
                title = JsonUtils.getString(info, "title", "");
            }
            SysGiftData.ItemListBean obj = GiftCache.findGiftById(id);
            // When the gift id is not cached, only the title is shown and the icon is cleared.
            if (obj != null) {
                // Example: with no title, a gift named Rose and count 3, the caption is 送出礼物, a
                // line break, then Rosex3; with title Hi it is Hi, a line break, then Rosex3.
                rc_text.setText((ObjectUtils.isNotEmpty(title) ? title : "送出礼物") + "\n" + obj.getGift_name() + "x" + count);
                rc_text_left.setText((ObjectUtils.isNotEmpty(title) ? title : "送出礼物") + "\n" + obj.getGift_name() + "x" + count);
                ImageLoader.load(holder.getContext(), obj.getGift_url(), iv_gift);
            } else {
                rc_text.setText(ObjectUtils.isNotEmpty(title) ? title : "送出礼物");
                rc_text_left.setText(ObjectUtils.isNotEmpty(title) ? title : "送出礼物");
                iv_gift.setImageDrawable(null);
            }
            //针对点击要进行相关的处理哦。
            rc_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting a click listener makes the caption take the tap itself, so the click
                    // is passed on to the caption's parent view; otherwise the row's own click
                    // handling would not run when the text is tapped.
                    ViewParent viewParent = view.getParent();
                    if (viewParent instanceof View) {
                        ((View) viewParent).performClick();
                    }
                }
            });
            rc_text_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewParent viewParent = view.getParent();
                    if (viewParent instanceof View) {
                        ((View) viewParent).performClick();
                    }
                }
            });
            // Long presses are forwarded the same way, and the parent's result is returned, so the
            // press counts as handled only if the parent handled it; a parent that is not a View
            // gives false.
            rc_text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ViewParent viewParent = view.getParent();
                    if (viewParent instanceof View) {
                        return ((View) viewParent).performLongClick();
                    }
                    return false;
                }
            });
            rc_text_left.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ViewParent viewParent = view.getParent();
                    if (viewParent instanceof View) {
                        return ((View) viewParent).performLongClick();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Log.e("GiftMessageItemProvider", "Failed to bind gift message", e);
            ((TextView) holder.getView(R.id.rc_text)).setText("");
            ((TextView) holder.getView(com.mahua.appname.R.id.rc_text_left)).setText("");
            ((ImageView) holder.getView(com.mahua.appname.R.id.iv_gift)).setImageDrawable(null);
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, GiftPushMessage testMessage) {
        // Conversation lists show this same label for every gift message, whatever its content.
        return new SpannableString("[礼物消息]");
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Only gift messages that are not flagged as destruct are drawn by this provider.
        return messageContent instanceof GiftPushMessage && !messageContent.isDestruct();
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with attachToRoot false so the list can add it itself, and the
        // holder wraps it with the parent's context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.mahua.appname.R.layout.rc_gift_message_item, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

}
