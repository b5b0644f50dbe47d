/*
 * Binds recharge packages into a list. Adapter position 5 becomes a "more" entry instead of a
 * package, and the other rows show an offer badge, the title, the price and a background that
 * marks the selected row.
 */
package com.garlenor.love.project.dialog.gift;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.PaySysData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeDialogAdapter extends BaseQuickAdapter<PaySysData.RechargeData, BaseViewHolder> {
    //选中位置
    public int selectedPosition = -1; // 默认没有选中项

    public RechargeDialogAdapter(List<PaySysData.RechargeData> data) {
        super(R.layout.item_dialog_recharge, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PaySysData.RechargeData item) {
        // 第6项显示“更多”
        if (helper.getAbsoluteAdapterPosition() == 5) {
            helper.setGone(R.id.tv_more, true);
            helper.setGone(R.id.group, false);
        } else {
            helper.setGone(R.id.tv_more, false);
            helper.setGone(R.id.group, true);
            //设置标签
            if (item.getFoffer() == 0) {
                helper.setGone(R.id.iv_offer, false);
            } else if (item.getFoffer() == 1) {
                // 首充套餐
                helper.setGone(R.id.iv_offer, true);
                helper.setImageResource(R.id.iv_offer, R.drawable.ic_pay_first);
            } else if (item.getFoffer() == 2) {
                // 年VIP套餐
                helper.setGone(R.id.iv_offer, true);
                helper.setImageResource(R.id.iv_offer, R.drawable.ic_year_vip_pay);
            }
            helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());
            // Example: a pay_rmb of 30 gives "金额：30元".
            helper.setText(R.id.tv_price, "金额：" + item.getPay_rmb() + "元");

            // 根据选中状态设置背景
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.setBackgroundRes(R.id.constraint_layout1, R.drawable.shape_ffefef_e523d8_15);
            } else {
                helper.setBackgroundRes(R.id.constraint_layout1, R.drawable.shape_e0dada_fff_15);
            }
        }
    }

    // 用于更新选中项的方法
    public void setSelectedPosition(int position) {
        // Unlike GiftShopListAdapter, this refreshes the whole list itself, so callers need not
        // notify the adapter.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
