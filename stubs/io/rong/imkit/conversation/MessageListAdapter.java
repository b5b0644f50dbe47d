/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The rows of a conversation:
 * header views, then each message drawn by the first message provider that takes it.
 */
package io.rong.imkit.conversation;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

/**
 * A message's view type is its provider's index in the list copied once when the adapter is made,
 * so providers added to the conversation config later are never asked. Header types count down
 * from -1000: the second header gets -1001, which maps back to index 1.
 */
public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int HEADER = -1000;

    private final List<View> headers = new ArrayList<>();
    private final List<UiMessage> data = new ArrayList<>();
    private final List<BaseMessageItemProvider<?>> providers =
            RongConfigCenter.conversationConfig().getMessageListProvider();
    private final IViewProviderListener<UiMessage> listener;

    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        this.listener = listener;
    }

    /** Adds a view above the messages. */
    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public List<UiMessage> getData() {
        return data;
    }

    public void setDataCollection(List<UiMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER - position;
        }
        UiMessage message = data.get(position - headers.size());
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(message)) {
                return i;
            }
        }
        return providers.size() - 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= HEADER) {
            View header = headers.get(HEADER - viewType);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new ViewHolder(parent.getContext(), header);
        }
        return providers.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType > HEADER) {
            int index = position - headers.size();
            providers.get(viewType).bindViewHolder(holder, data.get(index), index, data, listener);
        }
    }
}
