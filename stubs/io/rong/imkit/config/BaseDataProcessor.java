/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Shapes the conversation list:
 * the list first loads the users it needs through getUserInfoData, then keeps what filtered
 * returns. actionType 1: a full load (counts start over); 2: conversations added to a shown list.
 */
package io.rong.imkit.config;

import java.util.List;

import io.rong.imlib.model.Conversation;

public abstract class BaseDataProcessor<T> {
    /** The conversation types the list shows. */
    public Conversation.ConversationType[] supportedTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.SYSTEM};
    }

    public List<T> filtered(List<T> data, int actionType) {
        return data;
    }

    /** Whether a type's conversations fold into one row; this list shows every conversation. */
    public boolean isGathered(Conversation.ConversationType type) {
        return false;
    }

    /** Loads what filtered needs, then hands data on; here nothing needs loading. */
    public void getUserInfoData(List<T> data, DataProcessorSucc succeed) {
        succeed.successInfoData(data);
    }
}
