/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Draws short video messages as
 * their length; a tap plays the video in a video player.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;

/**
 * Shows a short video as text only, on the text layout with the translation views hidden: the
 * label plus whole seconds, so 15500 ms reads 15". The real kit shows a thumbnail with a play mark
 * and plays the video in its own player, where this stub uses an outside player via ACTION_VIEW.
 */
public class SightMessageItemProvider extends BaseMessageItemProvider<SightMessage> {
    @Override
    public boolean isMessageViewType(MessageContent content) {
        return content instanceof SightMessage;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_translate_text_message_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, SightMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rc_text, holder.getContext().getString(R.string.rc_message_sight)
                + " " + content.getDuration() / 1000 + "\"");
        holder.setVisible(R.id.rc_translated_text, false);
        holder.setVisible(R.id.rc_pb_translating, false);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, SightMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(content.getMediaUrl(), "video/*");
        try {
            holder.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, SightMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_sight));
    }
}
