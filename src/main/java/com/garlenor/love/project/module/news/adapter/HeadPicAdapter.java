/*
 * Binds a list of image address strings to rows inflated from item_head_pic; convert loads each
 * row's string into its iv_pic view through ImageLoader.
 */
package com.garlenor.love.project.module.news.adapter;

import android.widget.ImageView;

import com.mahua.appname.R;

import app.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeadPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HeadPicAdapter(List<String> img) {
        super(R.layout.item_head_pic, img);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageLoader.load(mContext, item, (ImageView) helper.getView(R.id.iv_pic));
    }
}
