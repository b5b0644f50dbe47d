/*
 * Shows UserDetailPhotoData items as fifth-width square cells. A type 2 item shows the add-photo
 * icon with no delete button, and any other type loads its URL with the delete button shown. Taps
 * on both the image and the delete icon go to the adapter's child-click listener.
 */
package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.UserDetailPhotoData;

import app.image.ImageLoader;
import app.util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SupplyPhotoAdapter extends BaseQuickAdapter<UserDetailPhotoData, BaseViewHolder> {

    public int itemSize;

    public SupplyPhotoAdapter(List<UserDetailPhotoData> data){
        super(R.layout.item_supply_photo, data);

        // Same width rule as the string thumbnail adapter: screen width less 74dp, split by five
        // in convert.
        itemSize = DensityUtils.getScreenWidth()- DensityUtils.dp2px( 74.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, UserDetailPhotoData item) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) (itemSize/5.0), (int) (itemSize/5.0));

        helper.getView(R.id.iv).setLayoutParams(layoutParams);
        // type 2 is the "add photo" placeholder
        if(item.getType() == 2){
            helper.setImageResource(R.id.iv, R.drawable.icon_add_photo);
            // setGone's flag means visible, so false hides the delete icon on the placeholder.
            helper.setGone(R.id.iv_delete, false);
        }else{
            helper.setGone(R.id.iv_delete, true);
            ImageLoader.loadImage(mContext, item.getUrl(), (ImageView) helper.getView(R.id.iv));
        }

        // Both child views are registered on every bind, so the listener has to tell the delete
        // icon from the image by the tapped view's id.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv);
    }
}
