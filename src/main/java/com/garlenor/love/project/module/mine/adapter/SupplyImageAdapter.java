/*
 * Shows a list of image URL strings as square thumbnails, each side a fifth of the screen width
 * less 74dp, and passes every string straight to ImageLoader.
 */
package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mahua.appname.R;

import app.image.ImageLoader;
import app.util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SupplyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int itemSize;

    public SupplyImageAdapter(List<String> data){
        super(R.layout.item_supply_photo, data);

        // Computed once at construction; e.g. 1080px at density 3 gives 1080 - 222 = 858px.
        itemSize = DensityUtils.getScreenWidth()- DensityUtils.dp2px( 74.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // 858 / 5 = 171.6, cast down to 171px per side.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) (itemSize/5.0), (int) (itemSize/5.0));

        helper.getView(R.id.iv).setLayoutParams(layoutParams);
        ImageLoader.loadImage(mContext, item, (ImageView) helper.getView(R.id.iv));

    }
}
