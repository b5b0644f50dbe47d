/*
 * Lists the user's saved common phrases and lets each one be sent as a private text message,
 * edited or deleted. The list arrives through a sticky event-bus event carrying the phrase beans,
 * and the recipient id comes from the USER_ID intent extra. Each phrase's status decides what a
 * tap does: 1 sends it and closes the screen, 0 only shows a toast, and 2 opens AddWordsActivity
 * with its id and content. A long press opens a send-or-delete dialog unless the status is 0, and
 * a delete removes the row only after the server accepts it.
 */
package com.oblevel.app.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.data.UserOftenWordsData;
import com.oblevel.app.ui.news.adapter.UserWordsAdapter;

import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.base.HttpCallback;
import app.util.MiscUtils;

import io.rong.callkit.R;
import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    public UserWordsAdapter adapter;
    /**
     * This same list is handed to the adapter. onEventMainThread appends to it and deleteWord
     * removes from it.
     */
    public List<UserOftenWordsData.UserOftenWordsBean> words = new ArrayList<>();
    public String userId;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @Override
    public int getLayout() {
        return com.mahua.appname.R.layout.activity_words;
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        activityConfig.setEventBusEnabled(true);
    }

    @Override
    public void initView() {
        setCenterTitle("常用语");
        // This expects the intent to carry extras, because getExtras() is dereferenced directly.
        // userId becomes the target of every message sent from here.
        userId = getIntent().getExtras().getString("USER_ID");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserWordsAdapter(words);
        // The adapter shows this view whenever words is empty.
        View emptyView = LayoutInflater.from(this).inflate(io.rong.imkit.R.layout.base_empty, null);

        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }
    @OnClick(com.mahua.appname.R.id.constraint_layout_add)
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case com.mahua.appname.R.id.constraint_layout_add: //添加常用语
                ActivityUtils.startActivity(AddWordsActivity.class);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(List<UserOftenWordsData.UserOftenWordsBean> event) {
        // Because the subscription is sticky, a list posted before this activity registered is
        // still delivered when it registers. The items are appended to the list the adapter
        // already holds.
        words.addAll(event);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Status 0 blocks the dialog with a toast. Any other status opens it.
        int status = words.get(position).getStatus();
        String content = words.get(position).getContent();
        String id = words.get(position).getId();
        if (status != 0) {
            showOperationDialog(status ,content ,id ,position);
        }
        else {
            ToastUtils.showShort("审核状态下不支持操作");
        }
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int status = words.get(position).getStatus();
        // Example: a phrase with status 1 is sent to userId and the activity closes. Status 0
        // shows a toast, status 2 opens the editor, and any other status does nothing.
        if (status == 1) {
            TextMessage textMessage = TextMessage.obtain(words.get(position).getContent());
            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(userId, Conversation.ConversationType.PRIVATE, textMessage);
            IMCenter.getInstance().sendMessage(message, null, null, null);
            finish();
        }else if (status == 0) {
            ToastUtils.showShort("审核中不允许发送");
        }else if (status == 2) {
            UserOftenWordsData.UserOftenWordsBean item = words.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            bundle.putString("content", item.getContent());
            ActivityUtils.startActivity(bundle, AddWordsActivity.class);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the iv_edit child is handled. It opens the editor with the item's id and content,
        // whatever the status.
        if (view.getId() == com.mahua.appname.R.id.iv_edit) {
            UserOftenWordsData.UserOftenWordsBean item = words.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            bundle.putString("content", item.getContent());
            ActivityUtils.startActivity(bundle, AddWordsActivity.class);
        }
    }

    /**
     * A delete reuses the SetUserOftenWords endpoint with this id and an empty content. The
     * signature is computed over the params before sig itself is added, so any new param must be
     * put before signParams.
     */
    public final void deleteWord(String id, int position) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("id", id);
        params.put("content", "");
        String sig = MiscUtils.signParams(params, "SetUserOftenWords");
        params.put("sig", sig);
        HttpRequest request = HttpApi.post("SetUserOftenWords");
        request.params(params);
        // Ties the request to this activity's lifecycle through bindUntilDestroy.
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object result) {
                // position is the index captured when the dialog opened. On success that row is
                // removed and the adapter is given the list again.
                words.remove(position);
                adapter.setNewData(words);
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                // On failure the list is left unchanged.
                ToastUtils.showShort("删除失败");
            }
        });
    }

    // 弹出发送或删除常用语的dialog
    public final void showOperationDialog(int status ,String content ,String id ,int position) {
        // The send row acts only for status 1. For any other status the tap does nothing and the
        // dialog stays open. The delete row always dismisses the dialog and then calls deleteWord.
        final CustomDialog2 dialog = DialogFactory.getInstance().createCommonDialog(WordsActivity.this, com.mahua.appname.R.layout.dialog_image_photo );
        TextView tvSend = dialog.findViewById(com.mahua.appname.R.id.tv2);
        TextView tvDelete = dialog.findViewById(com.mahua.appname.R.id.tv3);
        tvSend.setText("发送");
        tvDelete.setText("删除");
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {
                    dialog.dismiss();
                    TextMessage textMessage = TextMessage.obtain(content);
                    io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(userId, Conversation.ConversationType.PRIVATE, textMessage);
                    IMCenter.getInstance().sendMessage(message, null, null, null);
                    finish();
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteWord(id ,position);
            }
        });
        //点击外部可消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }
}
