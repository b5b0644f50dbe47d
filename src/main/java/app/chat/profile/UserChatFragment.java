/*
 * Shows a private chat screen and, for ordinary peers, places a profile header above the message
 * list. newInstance packs the peer id and profile into arguments, which onViewCreated unpacks
 * before building the header and loading shortcut phrases. initHeader fills the header fields from
 * userInfo, so it depends on onViewCreated having set userId and userInfo first. Shortcut phrases
 * come from AppRouter.pendingKeys when that holds any, otherwise from a signed server request.
 * sendMsg hands the text to the base class and also posts a private text message to userId through
 * IMCenter.
 */
package app.chat.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.garlenor.love.project.model.data.QuickShortWord;
import com.garlenor.love.project.module.news.adapter.HeadPicAdapter;
import com.oblevel.app.ui.data.OtherUserInfoData;

import app.base.HttpCallback;
import app.util.AppRouter;
import app.util.MiscUtils;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.image.ImageLoader;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Map;

/**
 * Private conversation screen with a profile header of the other user.
 */
public class UserChatFragment extends ConversationFragment {

    /**
     * Header views, assigned only by initHeader; they stay null when no header is built, as for
     * the excluded ids.
     */
    public ImageView headImage;
    public TextView nickText;
    public TextView ageText;
    public ImageView vipIcon;
    public TextView introText;
    public RecyclerView momentsList;
    public RelativeLayout headerLayout;

    /**
     * Both are read from the arguments in onViewCreated; the header click handlers read userId
     * when they fire.
     */
    public String userId;
    public OtherUserInfoData userInfo;

    public static UserChatFragment newInstance(String userId, OtherUserInfoData userInfo) {
        UserChatFragment fragment = new UserChatFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onViewCreated, or the header is never built.
        bundle.putString("USER_ID", userId);
        bundle.putSerializable("data", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void initHeader() {

        // Inflated with no parent because the adapter, not a container, takes ownership of the
        // view through addHeaderView.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_msg_list_head, null);

        headerLayout = headerView.findViewById(R.id.relative_layout);

        headImage = headerView.findViewById(R.id.iv_head);
        nickText = headerView.findViewById(R.id.tv_nick);
        ageText = headerView.findViewById(R.id.tv_age);
        vipIcon = headerView.findViewById(R.id.iv_vip);
        introText = headerView.findViewById(R.id.tv_intro);
        momentsList = headerView.findViewById(R.id.recyclerview);

        // Tapping anywhere on the header opens the peer's profile page.
        headerView.setOnClickListener(v -> AppRouter.openPersonCenter(getContext(), userId));

        mAdapter.addHeaderView(headerView);

        headerLayout.setVisibility(View.VISIBLE);

        ImageLoader.load(getContext(), userInfo.getHeadUrl(), headImage);

        // A remark name set for the peer takes priority over the peer's own name.
        if (ObjectUtils.isNotEmpty(userInfo.getRemark_name())) {
            nickText.setText(userInfo.getRemark_name());
        } else {
            nickText.setText(userInfo.getName());
        }

        // Only a state of exactly 1 shows the badge; any other value hides it without reserving
        // space.
        vipIcon.setVisibility(userInfo.getVip_state() == 1 ? View.VISIBLE : View.GONE);

        // A null or non-numeric value is treated like 0, showing no marital status. Values outside
        // 0 to 3 leave the age text unset.
        int sex;
        try {
            sex = Integer.parseInt(userInfo.getMaritalStatus());
        } catch (NumberFormatException e) {
            sex = 0;
        }
        if (sex == 0) {
            // With age 25, height 170 and status "0", this yields "25岁 | 170cm"; status "2"
            // appends " | 已婚".
            ageText.setText(userInfo.getAge() + "岁 | " + userInfo.getHeight() + "cm");
        } else if (sex == 1) {
            ageText.setText(userInfo.getAge() + "岁 | " + userInfo.getHeight() + "cm" + " | " + "未婚");
        } else if (sex == 2) {
            ageText.setText(userInfo.getAge() + "岁 | " + userInfo.getHeight() + "cm" + " | " + "已婚");
        } else if (sex == 3) {
            ageText.setText(userInfo.getAge() + "岁 | " + userInfo.getHeight() + "cm" + " | " + "离异");
        }

        // The label is bold and the description plain; an empty description falls back to the
        // placeholder text.
        SpanUtils.with(introText).append("恋爱宣言：").setBold()
                .append(ObjectUtils.isNotEmpty(userInfo.getDesc()) ? userInfo.getDesc() : "暂无简介").create();

        // Split before the emptiness check, but the list is only used when the raw image string is
        // non-empty.
        List<String> thumbUrls = MiscUtils.splitToList(userInfo.getMoments_images());
        if (ObjectUtils.isNotEmpty(userInfo.getMoments_images())) {
            momentsList.setHasFixedSize(true);
            momentsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<String, BaseViewHolder> adapter = new HeadPicAdapter(thumbUrls);
            momentsList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Tapping a moment thumbnail opens the same profile page as the header, not
                    // the single image.
                    AppRouter.openPersonCenter(getContext(), userId);
                }
            });
        }else {
            momentsList.setVisibility(View.GONE);
        }
    }

    /**
     * 加载常用语
     */
    public final void loadShortcutWords() {

        // The signature is computed before "sig" is added, so it covers only the common parameters
        // and the method name.
        Map<String, String> params = MiscUtils.buildCommonParams(getContext());
        params.put("sig", MiscUtils.signParams(params, "GetUserShortcutWord"));

        HttpRequest request = HttpApi.post("GetUserShortcutWord");
        request.setParams(params);
        // Errors are dropped, so a failed request leaves the shortcut phrases unset.
        request.execute(new HttpCallback<QuickShortWord>() {
                    @Override
                    public void onHttpError(String code, String msg) {

                    }

                    @Override
                    public void onHttpSuccess(QuickShortWord object) {
                        // An empty list from the server leaves the phrases as they were.
                        if (ObjectUtils.isNotEmpty(object.getList())) {

                            initOftenWords(object.getList());
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any exception while reading arguments or building the header is swallowed, so the
        // shortcut-phrase step below still runs.
        try {
            Bundle args = getArguments();
            if (args != null) {
                userId = args.getString("USER_ID");
                userInfo = (OtherUserInfoData) args.getSerializable("data");

                // Only ordinary users get the profile header. The ids "system" (in any case) and
                // "100000" never do, and neither does a null id or a profile that failed to load.
                if (userId != null && userInfo != null && !userId.equalsIgnoreCase("system") && !userId.equals("100000")) {

                    // 初始化头部
                    if (mAdapter != null) {
                        // initHeader inflates with getContext(), so it is skipped while the
                        // fragment has no context.
                        if (getContext() != null) {
                            initHeader();
                        }
                    }

                }
            }
        } catch (Exception ignored) {

        }

        // 加载常用语
        if (AppRouter.pendingKeys.isEmpty()) {
            loadShortcutWords();
        } else {
            initOftenWords(AppRouter.pendingKeys);
        }
    }

    @Override
    public void sendMsg(String content) {
        super.sendMsg(content);
        //构建消息
        TextMessage newMsg = TextMessage.obtain(content);
        // The message is addressed to the peer id from the arguments as a private conversation.
        Message newMessage = Message.obtain(userId, Conversation.ConversationType.PRIVATE, newMsg);
        // The null arguments send with no extra push content and no result callback.
        IMCenter.getInstance().sendMessage(newMessage, null, null,null);
    }

}
