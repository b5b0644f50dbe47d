/*
 * Binds ImgInfoData photos into item_info_img cells, loading each URL into the picture view, with
 * an add-photo placeholder item and an audit badge.
 */
package com.oblevel.app.ui.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.image.ImageLoader;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.ImgInfoData;

import java.util.List;

public class InfoImgAdapter extends BaseQuickAdapter<ImgInfoData, BaseViewHolder> {

    public InfoImgAdapter(List<ImgInfoData> data) {
        super(R.layout.item_info_img, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ImgInfoData item) {
        // "xxx" marks the placeholder item used to add a new photo
        if (item.getUrl().equals("xxx")) {
            helper.setImageResource(R.id.iv_pic, R.drawable.icon_add_photo);
        } else {
            ImageLoader.loadImage(mContext, item.getUrl(), (ImageView) helper.getView(R.id.iv_pic));
        }
        // The badge appears only while isAudit is true; false removes it from the layout.
        helper.setGone(R.id.iv_audit, item.isAudit());
        // Picture taps, placeholder included, go to the item-child click listener.
        helper.addOnClickListener(R.id.iv_pic);
    }
}
