/*
 * Lists report reasons as pill rows and highlights the one at selectedPosition with a colored
 * background and white text; setSelectedPosition moves the highlight by redrawing every row.
 */
package com.oblevel.app.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ColorUtils;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made; a value outside
     * the list highlights none.
     */
    public int selectedPosition;

    public ReportAdapter(List<String> data) {
        super(R.layout.layout_report, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_desc, item);
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.ll, R.drawable.shape_e523d8_24);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(io.rong.imkit.R.color.app_white));
        } else {
            helper.setBackgroundRes(R.id.ll, R.drawable.shape_f2f4f7_24);
            helper.setTextColor(R.id.tv_desc, ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
