package com.garlenor.love.project.module.news.adapter;

import android.widget.ImageView;

import com.mahua.appname.R;

import app.image.ImageLoader;
import i.g.a.c.a.a;
import i.g.a.c.a.b;

import java.util.List;

/**
 * Each string in the list is one row; it is handed to ImageLoader as the image source for iv_pic.
 */
public class HeadPicAdapter extends a<String, b> {

    public HeadPicAdapter(List<String> img) {
        super(R.layout.item_head_pic, img);
    }

    @Override
    public void n(b helper, String item) {
        ImageLoader.load(x, item, (ImageView) helper.getView(R.id.iv_pic));
    }
}
