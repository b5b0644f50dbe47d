/*
 * Shows ImgInfoData items as square photo cells. convert sizes each cell from a width computed
 * once in the constructor, shows either the add-photo icon or the item's image, toggles an audit
 * badge, and reports taps and long presses on the picture to the adapter.
 */
package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.ImgInfoData;

import app.image.ImageLoader;
import app.util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImagePhotoAdapter extends BaseQuickAdapter<ImgInfoData, BaseViewHolder> {

    public int itemSize;

    public ImagePhotoAdapter(List<ImgInfoData> data){
        super(R.layout.item_image_photo, data);

        // Screen width less 44dp, computed once; e.g. 1080px at density 3 gives 1080 - 132 =
        // 948px.
        itemSize = DensityUtils.getScreenWidth()- DensityUtils.dp2px( 44.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, ImgInfoData item) {
        // Each side is a third of itemSize, cast down: 948 / 3 gives 316px.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) (itemSize/3.0), (int) (itemSize/3.0));

        helper.getView(R.id.iv_pic).setLayoutParams(layoutParams);
        // "xxx" marks the placeholder item that adds a new photo
        if(item.getUrl().equals("xxx")){
            helper.setImageResource(R.id.iv_pic, R.drawable.icon_add_photo);
        }else{
            ImageLoader.loadImage(mContext, item.getUrl(), (ImageView) helper.getView(R.id.iv_pic));
        }

        // setGone's flag means visible, so the badge shows only when isAudit is true.
        helper.setGone(R.id.iv_audit, item.isAudit());

        helper.addOnLongClickListener(R.id.iv_pic);
        helper.addOnClickListener(R.id.iv_pic);
    }
}
