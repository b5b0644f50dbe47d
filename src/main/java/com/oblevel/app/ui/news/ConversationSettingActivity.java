/*
 * Shows chat settings for one private conversation, all keyed by the target user id from the
 * intent extras. initView fills the header from the extras, shows or hides six views by
 * blackState, reads the pin state from RongIM and wires the pin switch. Row clicks go through
 * onClickViewed, which opens the remark editor (answered in onActivityResult) or the profile or
 * report screens, clears messages, fetches and shows the target's prices, or calls
 * toggleBlacklist. blackState is the shared state: initView sets it, onClickViewed and
 * toggleBlacklist read it, and a successful toggle flips it and updates the same views.
 */
package com.oblevel.app.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garlenor.love.project.module.mine.UpdateNickActivity;
import com.oblevel.app.ui.data.MsgPriceData;
import com.oblevel.app.ui.data.event.UpdateRemarkNameEvent;
import com.oblevel.app.ui.mine.ReportActivity;

import app.ui.base.BaseActivity;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.image.ImageLoader;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.base.HttpCallback;
import app.util.AppConstants;
import app.util.AppRouter;
import app.util.MiscUtils;
import app.util.UserPrefs;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

/**
 * 聊天设置
 */

public class ConversationSettingActivity extends BaseActivity {

    @BindView(R.id.constraint_layout4)
    public ConstraintLayout mConstraintLayout4;
    @BindView(R.id.constraint_layout2)
    public ConstraintLayout mConstraintLayout2;
    @BindView(R.id.view6)
    public View mView6;
    @BindView(R.id.view3)
    public View mView3;
    @BindView(io.rong.callkit.R.id.view1)
    public View mView1;
    @BindView(R.id.constraint_layout7)
    public ConstraintLayout mConstraintLayout7;

    @BindView(R.id.switch_msg_top)
    public Switch mSwitchTop;

    @BindView(R.id.tv_black)
    public TextView tvBlack;

    @BindView(R.id.iv_head)
    public RoundedImageView ivHead;

    @BindView(R.id.tv_nick)
    public TextView tvNick;

    /**
     * Read from the "USER_ID" extra; used as the conversation id, the profile and report target,
     * and the server's dst_uid and toUid.
     */
    public String targetUserId;

    public String userName;

    /**
     * The current user's nickname for the target; when it is empty, userName is shown instead.
     * onActivityResult replaces it after an edit.
     */
    public String remarkName;

    /**
     * 0 is the unblocked state: AddBlackList is used and the six views are visible. Any other
     * value hides them. It is set from "is_black", which gives 0 when the key is absent, and it is
     * flipped by toggleBlacklist.
     */
    public int blackState;

    @Override
    public int getLayout() {
        return R.layout.activity_conversation_setting;
    }

    @Override
    public void initView() {
        setCenterTitle("聊天设置");

        Bundle extras = getIntent().getExtras();
        // Without extras there is no target, so the screen closes before any view or listener is
        // set up.
        if (extras == null) {
            finish();
            return;
        }
        targetUserId = extras.getString("USER_ID");
        userName = extras.getString("name");
        String avatar = extras.getString("avatar");
        remarkName = extras.getString("remark_name");
        blackState = extras.getInt("is_black");

        ImageLoader.load(this, avatar, ivHead);

        if (ObjectUtils.isNotEmpty(remarkName)) {
            tvNick.setText(remarkName);
        } else {
            tvNick.setText(userName);
        }

        // The same six-view block is repeated in toggleBlacklist's success handler; a change to
        // which views depend on blackState must be made in both places.
        if (blackState == 0) {
            tvBlack.setText("拉黑");
            mConstraintLayout2.setVisibility(View.VISIBLE);
            mConstraintLayout4.setVisibility(View.VISIBLE);
            mConstraintLayout7.setVisibility(View.VISIBLE);
            mView6.setVisibility(View.VISIBLE);
            mView3.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);
        } else {
            tvBlack.setText("取消拉黑");
            mConstraintLayout2.setVisibility(View.GONE);
            mConstraintLayout4.setVisibility(View.GONE);
            mConstraintLayout7.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            mView3.setVisibility(View.GONE);
            mView1.setVisibility(View.GONE);
        }

        // Seeds the switch from the stored conversation; a null conversation or an already cleared
        // switch field leaves it unchanged, and errors are ignored.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null && mSwitchTop != null) {
                    mSwitchTop.setChecked(conversation.isTop());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

        // The query above may answer after this listener is attached, so ignoring its update
        // depends on the pressed check, not on ordering. A failed pin puts the switch back.
        mSwitchTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to changes made by the user
                if (!buttonView.isPressed()) {
                    return;
                }
                IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetUserId, isChecked, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (mSwitchTop != null) {
                            mSwitchTop.setChecked(!isChecked);
                        }
                    }
                });
            }
        });
    }


    /**
     * Dispatches by view id. constraint_layout1 and constraint_layout3 share the profile action,
     * and constraint_layout2, though it is toggled with blackState, has no case here.
     */
    @OnClick({R.id.constraint_layout1, R.id.constraint_layout3, R.id.constraint_layout4, R.id.constraint_layout5, R.id.constraint_layout6, R.id.constraint_layout7, R.id.constraint_layout8})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            // Starts the remark editor with request code 1, passing the current remark as "nick"
            // and remark=true; onActivityResult accepts its answer only with result code 2.
            case R.id.constraint_layout4:
                Bundle bundle = new Bundle();
                bundle.putString("USER_ID", targetUserId);
                bundle.putString("nick", remarkName);
                bundle.putBoolean("remark",true);
                ActivityUtils.startActivityForResult(bundle, this, UpdateNickActivity.class, 1);
                break;
            case R.id.constraint_layout1:
            case R.id.constraint_layout3:
                AppRouter.openPersonCenter(this, targetUserId);
                break;

            case R.id.constraint_layout5://清理聊天记录
                // Only a true result shows the success toast; a false result or an error shows
                // nothing.
                IMCenter.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtils.showShort("清理成功");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });

                break;
            case R.id.constraint_layout6: {
                // Prices are fetched anew on each click and shown only after the server answers.
                fetchMessagePrice();
                break;
            }
            case R.id.constraint_layout8: //拉黑、取消拉黑
                // Blocking asks for confirmation first, and only the confirm button calls
                // toggleBlacklist; unblocking calls it at once with no dialog.
                if (blackState == 0) {

                    CustomDialog2 dialog = DialogFactory.getInstance().createCommonDialog(ConversationSettingActivity.this, R.layout.dialog_common);
                    TextView title = dialog.findViewById(io.rong.imkit.R.id.tv_title);
                    title.setText("确定要拉黑TA吗？");
                    TextView content = dialog.findViewById(io.rong.callkit.R.id.tv_content);
                    content.setText("拉黑后你将不再收到对方的消息和呼叫");
                    TextView cancel = dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
                    cancel.setText("取消");
                    TextView sure = dialog.findViewById(io.rong.callkit.R.id.tv_confirm);
                    sure.setText("确认");

                    // Cancel, an outside touch or back dismisses the dialog without any request.
                    cancel.setOnClickListener(v -> dialog.dismiss());
                    sure.setOnClickListener(v -> {
                        toggleBlacklist();
                        dialog.dismiss();
                    });

                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    toggleBlacklist();
                }
                break;
            case R.id.constraint_layout7: {
                Bundle b = new Bundle();
                b.putString("USER_ID", targetUserId);
                // Only the target id is passed to the report screen.
                ActivityUtils.startActivity(b, ReportActivity.class);
                break;
            }
        }
    }

    /**
     * 设置、取消拉黑
     */
    public final void toggleBlacklist() {

        // Common params get dst_uid before signing, and sig is put in last.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("dst_uid", targetUserId);
        // blackState picks the method for both the signature and the endpoint. The two conditions
        // are written in opposite order but agree: 0 gives AddBlackList, any other value
        // RemoveBlackList.
        String sig = MiscUtils.signParams(params, blackState == 0 ? "AddBlackList" : "RemoveBlackList");
        params.put("sig", sig);

        HttpRequest request = HttpApi.post(blackState != 0 ? "RemoveBlackList" : "AddBlackList");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                // blackState is read when the response arrives: 0 becomes 1, and any other value,
                // such as 2, becomes 0.
                if (blackState == 0) {
                    blackState = 1;
                    ToastUtils.showShort("拉黑成功");
                } else {
                    blackState = 0;
                    ToastUtils.showShort("移除黑名单成功");
                }

                if (blackState == 0) {
                    tvBlack.setText("拉黑");
                    mConstraintLayout2.setVisibility(View.VISIBLE);
                    mConstraintLayout4.setVisibility(View.VISIBLE);
                    mConstraintLayout7.setVisibility(View.VISIBLE);
                    mView6.setVisibility(View.VISIBLE);
                    mView3.setVisibility(View.VISIBLE);
                    mView1.setVisibility(View.VISIBLE);
                } else {
                    tvBlack.setText("取消拉黑");
                    mConstraintLayout2.setVisibility(View.GONE);
                    mConstraintLayout4.setVisibility(View.GONE);
                    mConstraintLayout7.setVisibility(View.GONE);
                    mView6.setVisibility(View.GONE);
                    mView3.setVisibility(View.GONE);
                    mView1.setVisibility(View.GONE);
                }

                // Posts UpdateRemarkNameEvent with 2 and the new blackState, after the views have
                // been updated.
                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateRemarkNameEvent(2, blackState));
            }

            @Override
            public void onHttpError(String errorCode, String errorMsg) {
                // On failure only the message is shown; blackState and the views stay as they
                // were.
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * 获取对方的付费标准
     */
    public final void fetchMessagePrice() {
        // Adds toUid, signs the params for GetMessagePrice and adds sig last, in the same order as
        // the other requests here.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("toUid", targetUserId);//目标用户ID
        String sig = MiscUtils.signParams(params, "GetMessagePrice");
        params.put("sig", sig);
        HttpRequest request = HttpApi.post("GetMessagePrice");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<MsgPriceData>() {
            @Override
            public void onHttpSuccess(MsgPriceData data) {
                showPriceDialog(data);
            }

            // A failed fetch shows no dialog and no message.
            @Override
            public void onHttpError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 显示对方的收费标准
     */
    public final void showPriceDialog(MsgPriceData data) {
        CustomDialog2 dialog = DialogFactory.getInstance().createCommonDialog(ConversationSettingActivity.this, R.layout.dialog_fee_relation);
        TextView title = dialog.findViewById(io.rong.imkit.R.id.tv_title);
        TextView content = dialog.findViewById(io.rong.callkit.R.id.tv_content);
        TextView sure = dialog.findViewById(R.id.tv_sure);

        // Level 1 puts the target's name in the title and shows three price lines (text, audio,
        // video) separated by appendLine. Any other level shows a title without the name and only
        // the text price.
        if (AppConstants.level == 1) {//钻石
            title.setText("您的聊天花费将转化为钻石赠送给【" + userName + "】。");
            // Each price passes through UserPrefs.formatGoldAmount before its unit text is
            // appended; create() applies the built spans to content.
            SpanUtils.with(content)
                    .append("她设置的消息收费：")
                    .append(UserPrefs.formatGoldAmount(data.getText_price()) + "金币/条").appendLine()
                    .append("她设置的语音收费：")
                    .append(UserPrefs.formatGoldAmount(data.getAudio_price()) + "金币/分钟").appendLine()
                    .append("她设置的视频收费：")
                    .append(UserPrefs.formatGoldAmount(data.getVideo_price()) + "金币/分钟")
                    .create();

        } else {//红包
            title.setText("您的聊天花费将转化为红包赠送给他");
            SpanUtils.with(content)
                    .append("他设置的消息收费：")
                    .append(UserPrefs.formatGoldAmount(data.getText_price()) + "金币/条")
                    .create();
        }

        // The dialog closes by the confirm button, back or an outside touch, and it has no other
        // action.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        sure.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark editor's answer (request 1) with result code 2 and non-null data is
        // handled; other results leave everything as it is.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            // A missing or empty nick clears the remark, so the header falls back to userName.
            remarkName = data.getStringExtra("nick");
            // The cached Rong user info may be null; only when it is present is its alias set and
            // the cache refreshed, after the header text is updated.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetUserId);
            if (userInfo != null)
                userInfo.setAlias(remarkName);
            if (ObjectUtils.isNotEmpty(remarkName))
                tvNick.setText(remarkName);
            else
                tvNick.setText(userName);
            if (userInfo != null)
                RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

}
