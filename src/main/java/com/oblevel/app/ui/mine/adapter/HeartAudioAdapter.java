/*
 * Binds HeartBean audio entries to item_heart_audio rows. Each row shows the second
 * comma-separated field of its content followed by ″, an icon chosen by status, and a delete icon
 * that setShowDelete turns on or off for every row.
 */
package com.oblevel.app.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ObjectUtils;
import com.oblevel.app.ui.data.HeartData;

import java.util.List;

public class HeartAudioAdapter extends BaseQuickAdapter<HeartData.HeartBean, BaseViewHolder> {
    public boolean showDelete;

    public HeartAudioAdapter(List<HeartData.HeartBean> data) {
        super(R.layout.item_heart_audio, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HeartData.HeartBean item) {
        // setVisible hides with INVISIBLE, so the delete icon keeps its space when off.
        helper.setVisible(R.id.iv_delete, showDelete);
        if (ObjectUtils.isNotEmpty(item.getContent()) && item.getContent().contains(",")) {
            // Example: content "a,15" shows "15″"; without a comma the text is not set here.
            helper.setText(io.rong.callkit.R.id.tv_content, item.getContent().split(",")[1] + "″");
        }
        helper.addOnClickListener(R.id.constraint_layout_audio);

        if (item.getStatus() == 0) {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_heart_shz);
        } else if (item.getStatus() == 1) {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_heart_ytg);
        } else if (item.getStatus() == 2) {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_heart_yjj);
        }
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }
}
