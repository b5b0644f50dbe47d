package com.oblevel.app.ui.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.UserOftenWordsData;

import java.util.List;

/**
 * The saved phrases: each row shows the phrase, its review state unless approved, and an edit
 * button (a child click on iv_edit).
 */
public class UserWordsAdapter extends BaseQuickAdapter<UserOftenWordsData.UserOftenWordsBean, BaseViewHolder> {

    public UserWordsAdapter(List<UserOftenWordsData.UserOftenWordsBean> data) {
        super(R.layout.item_user_words, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOftenWordsData.UserOftenWordsBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_status, item.getStatus() == 0 ? "审核中" : "未通过");
        helper.setGone(R.id.tv_status, item.getStatus() != 1);
        helper.addOnClickListener(R.id.iv_edit);
    }
}
