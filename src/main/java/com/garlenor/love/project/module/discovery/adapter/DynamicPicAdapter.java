/*
 * Lays out post photos as equal square cells and loads each URL into its cell. Tapping a photo
 * opens ShowImageActivity with a copy of all the adapter's URLs and the tapped index, which become
 * that screen's "picUrls" and "position" extras.
 */
package com.garlenor.love.project.module.discovery.adapter;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.garlenor.love.project.module.common.ShowImageActivity;

import app.image.ImageLoader;
import app.util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DynamicPicAdapter(List<String> data) {
        super(R.layout.item_dy_pic, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, String lists) {
        // three square cells per row
        int width = (int) ((DensityUtils.getScreenWidth() - DensityUtils.dp2px(34f)) / 3);
        // Example width: on a 1080px screen at density 3, 34dp is 102px, so each square is (1080 −
        // 102) / 3 = 326px.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, width);
        helper.getView(R.id.cardview).setLayoutParams(params);
        ImageLoader.loadImage(mContext, lists, (ImageView) helper.getView(R.id.iv_pic));
        helper.getView(R.id.iv_pic).setOnClickListener(view -> {
            // Copied into a new ArrayList, the type that putStringArrayList takes.
            ArrayList<String> list = new ArrayList<>(getData());
            Bundle bundle = new Bundle();
            // The holder position is read at click time, so it reflects the cell's current place
            // in the list rather than its place when bound.
            bundle.putInt("position", helper.getPosition());
            bundle.putStringArrayList("picUrls", list);
            ActivityUtils.startActivity(bundle, ShowImageActivity.class);
        });
    }


}
