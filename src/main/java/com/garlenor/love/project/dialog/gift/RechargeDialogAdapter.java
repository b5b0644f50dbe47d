package com.garlenor.love.project.dialog.gift;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.PaySysData;

import i.g.a.c.a.a;
import i.g.a.c.a.b;

import java.util.List;

/**
 * List of recharge packages. selectedPosition marks the highlighted package, and -1 means none.
 */
public class RechargeDialogAdapter extends a<PaySysData.RechargeData, b> {
    //选中位置
    public int selectedPosition = -1; // 默认没有选中项

    public RechargeDialogAdapter(List<PaySysData.RechargeData> data) {
        super(R.layout.item_dialog_recharge, data);
    }

    @Override
    public void n(b helper, PaySysData.RechargeData item) {
        // 第6项显示“更多”
        if (helper.getAbsoluteAdapterPosition() == 5) {
            helper.l(R.id.tv_more, true);
            helper.l(R.id.group, false);
        } else {
            helper.l(R.id.tv_more, false);
            helper.l(R.id.group, true);
            //设置标签
            if (item.getFoffer() == 0) {
                helper.l(R.id.iv_offer, false);
            } else if (item.getFoffer() == 1) {
                // 首充套餐
                helper.l(R.id.iv_offer, true);
                helper.m(R.id.iv_offer, R.drawable.ic_pay_first);
            } else if (item.getFoffer() == 2) {
                // 年VIP套餐
                helper.l(R.id.iv_offer, true);
                helper.m(R.id.iv_offer, R.drawable.ic_year_vip_pay);
            }
            helper.n(io.rong.imkit.R.id.tv_title, item.getTitle());
            // The price is shown as the raw getPay_rmb value plus the unit.
            helper.n(R.id.tv_price, "金额：" + item.getPay_rmb() + "元");

            // 根据选中状态设置背景
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.k(R.id.constraint_layout1, R.drawable.shape_ffefef_e523d8_15);
            } else {
                helper.k(R.id.constraint_layout1, R.drawable.shape_e0dada_fff_15);
            }
        }
    }

    // 用于更新选中项的方法
    public void setSelectedPosition(int position) {
        // Unlike GiftShopListAdapter, this refreshes the list itself, so callers need no extra
        // notify.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
