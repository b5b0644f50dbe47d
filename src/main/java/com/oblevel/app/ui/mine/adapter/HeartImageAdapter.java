/*
 * Binds HeartBean picture entries to item_heart_img rows, with an add-picture placeholder row and
 * badges chosen by status. Every row, placeholder included, reports picture clicks, picture long
 * clicks and delete-icon clicks to the adapter's listeners.
 */
package com.oblevel.app.ui.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.image.ImageLoader;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.HeartData;

import java.util.List;

public class HeartImageAdapter extends BaseQuickAdapter<HeartData.HeartBean, BaseViewHolder> {

    public HeartImageAdapter(List<HeartData.HeartBean> data) {
        super(R.layout.item_heart_img, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HeartData.HeartBean bean) {
        // "xxx" marks the placeholder item used to add a new picture
        if (bean.getContent().equals("xxx")) {
            helper.setImageResource(R.id.iv_pic, R.drawable.ic_add_heart_img);
            helper.setGone(R.id.iv_audit, false);
            helper.setGone(R.id.iv_delete, false);
            helper.setGone(R.id.iv_refuse, false);
        } else {
            ImageLoader.loadImage(mContext, bean.getContent(), (ImageView) helper.getView(R.id.iv_pic));
            // setGone(id, true) shows a view and false removes it: status 0 shows only the audit
            // badge, 1 only the delete icon, 2 the delete icon and the refuse badge.
            if (bean.getStatus() == 0) {
                helper.setGone(R.id.iv_audit, true);
                helper.setGone(R.id.iv_delete, false);
                helper.setGone(R.id.iv_refuse, false);
            } else if (bean.getStatus() == 1) {
                helper.setGone(R.id.iv_audit, false);
                helper.setGone(R.id.iv_delete, true);
                helper.setGone(R.id.iv_refuse, false);
            } else if (bean.getStatus() == 2) {
                helper.setGone(R.id.iv_audit, false);
                helper.setGone(R.id.iv_delete, true);
                // Any other status leaves the three badges as they were.
                helper.setGone(R.id.iv_refuse, true);
            }
        }
        helper.addOnLongClickListener(R.id.iv_pic);
        helper.addOnClickListener(R.id.iv_pic);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
