/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. One conversation of the
 * connected user: its messages through the message providers, an input box and send button
 * (none in system conversations), the app's shortcut words, the draft; what it shows is read.
 * The conversation comes from the activity's extras "targetId" and "ConversationType" (as
 * RouteUtils puts them), else from the arguments "targetId" or "USER_ID" (private).
 */
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.event.ClickMoreWordsEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * onViewCreated reads the conversation and builds the list, then registers two listeners that
 * onDestroyView removes. A change reported by RongIMClient reloads the messages, and a user-info
 * change redraws the rows. Each reload keeps the content spannables of rows already shown, found
 * by message id, so that drawn text is reused.
 */
public class ConversationFragment extends Fragment {
    protected MessageListAdapter mAdapter;
    protected RecyclerView mList;
    protected EditText mEditText;
    protected String mTargetId;
    protected Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;

    private LinearLayout oftenWords;
    private View oftenWordsBar;
    private final Map<Integer, UiMessage> shown = new HashMap<>();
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
        return inflater.inflate(R.layout.rc_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readConversation();
        mList = view.findViewById(R.id.rc_message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        mList.setLayoutManager(layoutManager);
        // Clicks that neither a provider nor the app's click listener takes end here and do
        // nothing. In the kit, the fragment passes them to its message view model.
        mAdapter = new MessageListAdapter(new IViewProviderListener<UiMessage>() {
            @Override
            public void onViewClick(int clickType, UiMessage data) {
            }

            @Override
            public boolean onViewLongClick(int clickType, UiMessage data) {
                return false;
            }
        });
        mList.setAdapter(mAdapter);
        mEditText = view.findViewById(R.id.rc_edit_text);
        view.findViewById(R.id.rc_send_toggle).setOnClickListener(v -> sendText());
        oftenWordsBar = view.findViewById(R.id.rc_often_words_bar);
        oftenWords = view.findViewById(R.id.rc_often_words);
        // The panel here is a text box and a send button only. The kit's input extension also has
        // emoji, voice and plugins.
        boolean canWrite = mConversationType != Conversation.ConversationType.SYSTEM;
        view.findViewById(R.id.rc_input_panel).setVisibility(canWrite ? View.VISIBLE : View.GONE);
        if (mTargetId != null) {
            RongIMClient.getInstance().getTextMessageDraft(mConversationType, mTargetId,
                    new RongIMClient.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String draft) {
                            if (mEditText != null && !TextUtils.isEmpty(draft)) {
                                mEditText.setText(draft);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
        RongIMClient.getInstance().addOnChangedListener(onChanged);
        RongUserInfoManager.getInstance().addUserDataObserver(onUser);
        refresh();
    }

    private void readConversation() {
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        String type = intent == null ? null : intent.getStringExtra("ConversationType");
        mTargetId = intent == null ? null : intent.getStringExtra("targetId");
        if (type != null) {
            mConversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        }
        Bundle args = getArguments();
        if (mTargetId == null && args != null) {
            mTargetId = args.getString("targetId", args.getString("USER_ID"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        markRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTargetId != null && mEditText != null) {
            RongIMClient.getInstance().saveTextMessageDraft(mConversationType, mTargetId,
                    mEditText.getText().toString(), null);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnChangedListener(onChanged);
        RongUserInfoManager.getInstance().removeUserDataObserver(onUser);
        super.onDestroyView();
    }

    /** Loads the messages again and marks them read while the screen shows. */
    private void refresh() {
        if (mTargetId == null || mAdapter == null) {
            return;
        }
        // Every change reloads the whole history in one call of Integer.MAX_VALUE messages. The
        // kit instead loads a page at a time and fetches older messages as the user scrolls up.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (mAdapter == null) {
                            return;
                        }
                        List<UiMessage> list = new ArrayList<>();
                        for (Message m : messages) {
                            UiMessage old = shown.get(m.getMessageId());
                            UiMessage ui = new UiMessage(m);
                            if (old != null) {
                                ui.setContentSpannable(old.getContentSpannable());
                            }
                            list.add(ui);
                        }
                        Collections.reverse(list);
                        shown.clear();
                        for (UiMessage ui : list) {
                            shown.put(ui.getMessageId(), ui);
                        }
                        mAdapter.setDataCollection(list);
                        if (mAdapter.getItemCount() > 0) {
                            mList.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                        if (isResumed()) {
                            markRead();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (mAdapter != null) {
                            mAdapter.setDataCollection(new ArrayList<>());
                        }
                    }
                });
    }

    private void markRead() {
        if (mTargetId != null) {
            IMCenter.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    private void sendText() {
        String text = mEditText.getText().toString().trim();
        if (text.isEmpty() || mTargetId == null) {
            return;
        }
        IMCenter.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)),
                null, null, null);
        mEditText.setText("");
    }

    /** A shortcut word was tapped: the app's subclass sends it. */
    public void sendMsg(String content) {
    }

    /** Shows the shortcut words under the messages, then "more", which posts ClickMoreWordsEvent. */
    public void initOftenWords(List<String> words) {
        if (oftenWords == null) {
            return;
        }
        oftenWords.removeAllViews();
        boolean show = words != null && !words.isEmpty() && mConversationType != Conversation.ConversationType.SYSTEM;
        oftenWordsBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String word : words) {
            TextView chip = (TextView) inflater.inflate(R.layout.rc_often_word_item, oftenWords, false);
            chip.setText(word);
            chip.setOnClickListener(v -> sendMsg(word));
            oftenWords.addView(chip);
        }
        TextView more = (TextView) inflater.inflate(R.layout.rc_often_word_item, oftenWords, false);
        more.setId(R.id.rc_more_words);
        more.setText(R.string.rc_more_words);
        more.setOnClickListener(v -> EventBus.getDefault().post(new ClickMoreWordsEvent()));
        oftenWords.addView(more);
    }
}
