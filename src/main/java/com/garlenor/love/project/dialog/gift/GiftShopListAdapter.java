/*
 * Draws one gift cell per item in a pager page grid. Each cell shows a coin price or an owned
 * count, the name and the image, and the cell whose position equals selectedPosition gets a
 * lighter background.
 */
package com.garlenor.love.project.dialog.gift;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ColorUtils;
import com.oblevel.app.ui.data.SysGiftData;

import app.image.ImageLoader;
import app.util.AppConstants;
import app.util.UserPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GiftShopListAdapter extends BaseQuickAdapter<SysGiftData.ItemListBean, BaseViewHolder> {

    //选中位置
    public int selectedPosition = -1; // 默认没有选中项

    public GiftShopListAdapter(GiftShopPagerFragment fragment) {
        super(R.layout.list_item_gift);
    }

    @Override
    public void convert(BaseViewHolder helper, SysGiftData.ItemListBean item) {
        // Type 0 shows a coin price, using woman_coins at level 2 and coins otherwise, plus a
        // count badge. Other types hide the coin icon and badge and put "x" plus the count in the
        // price slot.
        if (item.getType() == 0) {
            // 确定显示的金币数量
            String price = UserPrefs.formatGoldAmount(AppConstants.level == 2 ?
                    item.getWoman_coins() : item.getCoins());
            helper.setText(R.id.tv_price, price);
            helper.setVisible(R.id.iv_coins, true);

            // cnt!=0&&cnt!=1 设置礼物数量
            if (item.getCount() == 0 || item.getCount() == 1) {
                helper.setVisible(R.id.tv_count, false);
            } else {
                helper.setVisible(R.id.tv_count, true);
                helper.setText(R.id.tv_count, "x" + item.getCount());
            }
        } else {
            helper.setVisible(R.id.iv_coins, false);
            helper.setVisible(R.id.tv_count, false);
            helper.setText(R.id.tv_price, "x" + item.getCount());
        }
        helper.setText(R.id.tv_name, item.getGift_name());
        ImageView imageView = helper.getView(R.id.iv_gift);
        ImageLoader.loadImage(
                mContext,
                item.getGift_url(),
                imageView
        );

        CardView cardView = helper.getView(R.id.cardview);
        // 根据选中状态设置背景颜色
        if (selectedPosition == helper.getAdapterPosition()) {
            cardView.setCardBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, 0.1f));
            cardView.setAlpha(1.0f);
        } else {
            cardView.setCardBackgroundColor(ColorUtils.getColor(R.color.color_161823));
            cardView.setAlpha(1.0f);
        }

    }

    // 用于更新选中项的方法
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
