package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.ImgInfoData;

import app.image.ImageLoader;
import app.util.DensityUtils;
import i.g.a.c.a.b;

import java.util.List;

public class ImagePhotoAdapter extends i.g.a.c.a.a<ImgInfoData, b> {

    public int itemSize;

    public ImagePhotoAdapter(List<ImgInfoData> data){
        super(R.layout.item_image_photo, data);

        // Leaves a 44dp margin to split across three columns. For example, 1080px wide at 3x
        // density gives 1080 - 132 = 948, so each cell is 316px.
        itemSize = DensityUtils.getScreenWidth()- DensityUtils.dp2px( 44.0F);
    }

    @Override
    public void n(b helper, ImgInfoData item) {
        // Cells are square, a third of itemSize each, and truncated to whole pixels.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) (itemSize/3.0), (int) (itemSize/3.0));

        // item.getUrl() must be non-null because the placeholder check below calls equals on it.
        helper.getView(R.id.iv_pic).setLayoutParams(layoutParams);
        // "xxx" marks the placeholder item that adds a new photo
        if(item.getUrl().equals("xxx")){
            helper.m(R.id.iv_pic, R.drawable.icon_add_photo);
        }else{
            ImageLoader.loadImage(x, item.getUrl(), (ImageView) helper.getView(R.id.iv_pic));
        }

        helper.l(R.id.iv_audit, item.isAudit());

        helper.d(R.id.iv_pic);
        helper.c(R.id.iv_pic);
    }
}
