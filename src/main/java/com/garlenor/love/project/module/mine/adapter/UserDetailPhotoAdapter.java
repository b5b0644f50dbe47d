/*
 * Shows UserDetailPhotoData items as third-width square cells. A type 2 item shows the add-photo
 * icon with its delete button hidden. Any other type loads its URL and shows the delete button.
 * Taps on the image and on the delete icon are both reported to the adapter's child-click
 * listener.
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

public class UserDetailPhotoAdapter extends BaseQuickAdapter<UserDetailPhotoData, BaseViewHolder> {

    public int itemSize;

    public UserDetailPhotoAdapter(List<UserDetailPhotoData> data){
        super(R.layout.item_user_detail_photo, data);

        // Screen width less 44dp; e.g. 948px on a 1080px, density 3 screen, which gives 316px
        // cells.
        itemSize = DensityUtils.getScreenWidth()- DensityUtils.dp2px( 44.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, UserDetailPhotoData item) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) (itemSize/3.0), (int) (itemSize/3.0));

        helper.getView(R.id.iv).setLayoutParams(layoutParams);
        // type 2 is the "add photo" placeholder
        if(item.getType() == 2){
            helper.setImageResource(R.id.iv, R.drawable.icon_add_photo);
            // The flag means visible: false hides the delete icon, and the true in the other
            // branch shows it.
            helper.setGone(R.id.iv_delete, false);
        }else{
            helper.setGone(R.id.iv_delete, true);
            ImageLoader.loadImage(mContext, item.getUrl(), (ImageView) helper.getView(R.id.iv));
        }

        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv);
    }
}
