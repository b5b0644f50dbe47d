/*
 * Binds HeartBean text entries to item_heart_txt rows. Each row shows the full content and a
 * status icon for status 0, 1 or 2. setShowDelete turns the delete icon on or off for every row at
 * once by redrawing the whole list.
 */
package com.oblevel.app.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.HeartData;

import java.util.List;

public class HeartTextAdapter extends BaseQuickAdapter<HeartData.HeartBean, BaseViewHolder> {
    public boolean showDelete;

    public HeartTextAdapter(List<HeartData.HeartBean> data) {
        super(R.layout.item_heart_txt, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HeartData.HeartBean item) {
        helper.setVisible(R.id.iv_delete, showDelete);
        helper.setText(io.rong.callkit.R.id.tv_content, item.getContent());
        // Taps on the row container are the only child clicks this row reports.
        helper.addOnClickListener(R.id.constraint_layout_txt);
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
