/*
 * Binds a list of image URL strings into single-picture cells. The placeholder entry shows a fixed
 * add-photo icon, and any other string is loaded as an image. Every cell's picture forwards clicks
 * to the adapter's child-click listener.
 */
package com.garlenor.love.project.module.discovery.adapter;

import android.widget.ImageView;

import com.mahua.appname.R;

import app.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DynamicCenterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DynamicCenterAdapter(List<String> data) {
        super(R.layout.item_dynamic_pic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String lists) {
        // "xxx" marks the add-photo placeholder cell
        if (lists!=null&&lists.equals("xxx"))
            helper.setImageResource(R.id.iv_pic, R.drawable.icon_add_photo);
        else
            ImageLoader.loadImage(mContext, lists, (ImageView) helper.getView(R.id.iv_pic));

        // Registered for every cell, the placeholder included, so the listener has to tell the add
        // cell apart from a photo itself.
        helper.addOnClickListener(R.id.iv_pic);
    }


}
