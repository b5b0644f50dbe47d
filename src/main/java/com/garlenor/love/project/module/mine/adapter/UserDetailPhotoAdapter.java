package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.UserDetailPhotoData;

import app.image.ImageLoader;
import app.util.DensityUtils;
import i.g.a.c.a.b;

import java.util.List;

public class UserDetailPhotoAdapter extends i.g.a.c.a.a<UserDetailPhotoData, b> {

    public int itemSize;

    public UserDetailPhotoAdapter(List<UserDetailPhotoData> data){
        super(R.layout.item_user_detail_photo, data);

        // Width minus a 44dp margin, split three ways. For example, 1080px at 3x gives 948, so
        // each square cell is 316px.
        itemSize = DensityUtils.getScreenWidth()- DensityUtils.dp2px( 44.0F);
    }

    @Override
    public void n(b helper, UserDetailPhotoData item) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                (int) (itemSize/3.0), (int) (itemSize/3.0));

        helper.getView(R.id.iv).setLayoutParams(layoutParams);
        // type 2 is the "add photo" placeholder
        if(item.getType() == 2){
            helper.m(R.id.iv, R.drawable.icon_add_photo);
            // Both branches set iv_delete because a recycled row still carries the previous item's
            // setting.
            helper.l(R.id.iv_delete, false);
        }else{
            helper.l(R.id.iv_delete, true);
            ImageLoader.loadImage(x, item.getUrl(), (ImageView) helper.getView(R.id.iv));
        }

        helper.c(R.id.iv_delete);
        helper.c(R.id.iv);
    }
}
