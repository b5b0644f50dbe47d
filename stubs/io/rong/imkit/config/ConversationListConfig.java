/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The conversation list's
 * settings: its data processor, the app's filter that picks the strangers the processor holds
 * back (for a strangers' list), and the row providers.
 */
package io.rong.imkit.config;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.Conversation;

public class ConversationListConfig {
    private BaseDataProcessor<Conversation> dataProcessor = new BaseDataProcessor<Conversation>() {
    };
    private BaseDataProcessor<Conversation> dataProcessorFilter;
    private final ProviderManager<BaseUiConversation> providerManager =
            new ProviderManager<>(new BaseConversationProvider());

    ConversationListConfig() {
        providerManager.addProvider(new PrivateConversationProvider());
    }

    public void setDataProcessor(BaseDataProcessor<Conversation> processor) {
        dataProcessor = processor;
    }

    public BaseDataProcessor<Conversation> getDataProcessor() {
        return dataProcessor;
    }

    /** A processor whose filtered keeps the strangers that the data processor holds back. */
    public void setDataProcessorFilter(BaseDataProcessor<Conversation> filter) {
        dataProcessorFilter = filter;
    }

    public BaseDataProcessor<Conversation> getDataProcessorFilter() {
        return dataProcessorFilter;
    }

    public ProviderManager<BaseUiConversation> getProviderManager() {
        return providerManager;
    }
}
