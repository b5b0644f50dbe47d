/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The conversation screen's
 * settings: the message item providers (the app's first, then the kit's own, then the one for
 * unknown contents) and the click listener.
 */
package io.rong.imkit.config;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.UnknownMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.MessageContent;

public class ConversationConfig {
    /** Whether the media picker offers videos besides images. */
    public boolean rc_media_selector_contain_video = false;

    private ConversationClickListener conversationClickListener;
    private final List<BaseMessageItemProvider<?>> added = new ArrayList<>();
    private final List<BaseMessageItemProvider<?>> own = new ArrayList<>();
    private final BaseMessageItemProvider<?> unknown = new UnknownMessageItemProvider();

    ConversationConfig() {
        own.add(new TextMessageItemProvider());
        own.add(new ImageMessageItemProvider());
        own.add(new SightMessageItemProvider());
    }

    public void addMessageProvider(BaseMessageItemProvider<?> provider) {
        added.add(provider);
    }

    /** All providers in the order they are asked; the last one takes any message. */
    public List<BaseMessageItemProvider<?>> getMessageListProvider() {
        List<BaseMessageItemProvider<?>> all = new ArrayList<>(added);
        all.addAll(own);
        all.add(unknown);
        return all;
    }

    public BaseMessageItemProvider<?> getProvider(UiMessage message) {
        for (BaseMessageItemProvider<?> provider : getMessageListProvider()) {
            if (provider.isItemViewType(message)) {
                return provider;
            }
        }
        return unknown;
    }

    /** A content's one-line summary, from the provider that draws it ("" when it gives none). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getMessageSummary(Context context, MessageContent content) {
        if (content != null) {
            for (BaseMessageItemProvider provider : getMessageListProvider()) {
                if (provider.isMessageViewType(content)) {
                    Spannable summary = provider.getSummarySpannable(context, content);
                    return summary == null ? new SpannableString("") : summary;
                }
            }
        }
        return new SpannableString("");
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }
}
