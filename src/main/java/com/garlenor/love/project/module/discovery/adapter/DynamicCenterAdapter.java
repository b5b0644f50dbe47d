package com.garlenor.love.project.module.discovery.adapter;

import android.widget.ImageView;

import com.mahua.appname.R;

import app.image.ImageLoader;
import i.g.a.c.a.b;

import java.util.List;

/**
 * Picture cells for a post. Each entry is a URL or the "xxx" marker; a null entry is passed to
 * loadImage as the URL.
 */
public class DynamicCenterAdapter extends i.g.a.c.a.a<String, b> {

    public DynamicCenterAdapter(List<String> data) {
        super(R.layout.item_dynamic_pic, data);
    }

    @Override
    public void n(b helper, String lists) {
        // "xxx" marks the add-photo placeholder cell
        if (lists!=null&&lists.equals("xxx"))
            helper.m(R.id.iv_pic, R.drawable.icon_add_photo);
        else
            ImageLoader.loadImage(x, lists, (ImageView) helper.getView(R.id.iv_pic));

        helper.c(R.id.iv_pic);
    }


}
