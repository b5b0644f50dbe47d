package common.project.app.ui.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenor.love.project.model.event.RedStrange;
import com.mahua.appname.R;

import app.util.AppRouter;

import io.rong.imkit.conversationlist.ConversationListFragment;

/**
 * The conversation list of the message tab, with a line above it that counts the unread
 * stranger chats the list holds back (AppRouter.failCount, set by StrangeDataProcessor).
 */
public class NewsPresenter extends ConversationListFragment {
    public TextView strangeTip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_news_presenter, container, false);
        strangeTip = root.findViewById(R.id.tv_strange_tip);
        root.addView(super.onCreateView(inflater, root, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** Loads the conversations again. */
    public void refreshList() {
        refresh();
    }

    /** Shows how many unread stranger chats are held back, or hides the line when none are. */
    public void updateRedStrange(RedStrange event) {
        if (strangeTip == null) {
            return;
        }
        int held = AppRouter.failCount;
        strangeTip.setVisibility(held > 0 ? View.VISIBLE : View.GONE);
        strangeTip.setText(getString(R.string.news_strange_held, held));
    }
}
