/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The connected user's
 * conversations: loaded again on every change, passed through the data processor (users first,
 * then filtered), drawn by the row providers; a tap opens the conversation. The config's
 * processor filter picks the strangers that the processor holds back: it shapes a strangers' list,
 * which this app does not open, not this one.
 */
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.ConversationListConfig;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    protected RecyclerView mList;
    protected ConversationListAdapter mAdapter;
    protected View mEmptyView;

    private int loads;
    private final Runnable onChanged = this::refresh;
    private final RongUserInfoManager.UserDataObserver onUser = user -> {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_conversationlist_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = view.findViewById(R.id.rc_conversation_list);
        mEmptyView = view.findViewById(R.id.rc_empty_tv);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConversationListAdapter();
        mList.setAdapter(mAdapter);
        RongIMClient.getInstance().addOnChangedListener(onChanged);
        RongUserInfoManager.getInstance().addUserDataObserver(onUser);
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnChangedListener(onChanged);
        RongUserInfoManager.getInstance().removeUserDataObserver(onUser);
        mAdapter = null;
        super.onDestroyView();
    }

    /** Loads the list again; an answer overtaken by a later load is dropped. */
    @SuppressWarnings("unchecked")
    public void refresh() {
        if (mAdapter == null) {
            return;
        }
        int load = ++loads;
        ConversationListConfig config = RongConfigCenter.conversationListConfig();
        BaseDataProcessor<Conversation> processor = config.getDataProcessor();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                processor.getUserInfoData(new ArrayList<>(conversations), data -> {
                    if (load != loads || mAdapter == null) {
                        return;
                    }
                    show(processor.filtered((List<Conversation>) data, 1));
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                show(new ArrayList<>());
            }
        }, processor.supportedTypes());
    }

    private void show(List<Conversation> conversations) {
        List<BaseUiConversation> rows = new ArrayList<>();
        for (Conversation c : conversations) {
            rows.add(new BaseUiConversation(c));
        }
        mAdapter.setData(rows);
        mEmptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
