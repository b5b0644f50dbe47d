/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The conversation rows, each
 * drawn by its provider; a tap opens the conversation.
 */
package io.rong.imkit.conversationlist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imkit.widget.adapter.ViewHolder;

public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<BaseUiConversation> data = new ArrayList<>();
    private final ProviderManager<BaseUiConversation> providers =
            RongConfigCenter.conversationListConfig().getProviderManager();

    public void setData(List<BaseUiConversation> rows) {
        data.clear();
        data.addAll(rows);
        notifyDataSetChanged();
    }

    public List<BaseUiConversation> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return providers.getViewType(data.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return providers.getProvider(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseUiConversation item = data.get(position);
        providers.getProvider(getItemViewType(position)).bindViewHolder(holder, item, position, data, null);
        holder.itemView.setOnClickListener(v -> RouteUtils.routeToConversationActivity(v.getContext(),
                item.mCore.getConversationType(), item.mCore.getTargetId(), null));
    }
}
