/*
 * Renders one card per dynamic post. Each card shows the first photo as cover, the text, a date
 * badge, a photo-count label when there are several photos, and the like count, with the like view
 * selected for liked posts. Clicks on the cover and like views go to the adapter's child-click
 * listener.
 */
package com.garlenor.love.project.module.discovery.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.oblevel.app.ui.data.DynamicData;

import app.image.ImageLoader;
import app.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DynamicPersonAdapter extends BaseQuickAdapter<DynamicData.DynamicWallList, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, DynamicData.DynamicWallList lists) {
        // Only the first photo of the list is used as the cover.
        if (lists.getPhoto_list() != null && lists.getPhoto_list().size() > 0)
            ImageLoader.loadImage(mContext, lists.getPhoto_list().get(0), (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_desc,lists.getDetails());
        // getOption_time is multiplied by 1000, so it is treated as seconds and turned into
        // milliseconds before formatting.
        String timeString = DateUtils.formatDateWithPattern(lists.getOption_time() * 1000L, "yyyy-MM-dd");
        String nowDate = DateUtils.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd");
        TextView textView = helper.getView(R.id.tv_time);
        // Compares formatted day strings, so any time on today's calendar date shows "今天" (today)
        // instead of a day and month.
        if (timeString.equals(nowDate)){
            textView.setText("今天");
        }else {
            // The yyyy-MM-dd string splits into year, month and day. The day is shown bold,
            // followed by the month and "月" in a smaller grey font.
            String[] arrays = timeString.split("-");
            SpanUtils.with(textView)
                    .append(arrays[2])
                    .setBold()
                    .append(arrays[1] + "月")
                    .setFontSize(12, true)
                    .setForegroundColor(ColorUtils.getColor(R.color.color_A0A1A8))
                    .create();
        }
        // With 3 photos the label reads "共3张" (3 in total); a single photo or none hides it.
        if (lists.getPhoto_list() != null && lists.getPhoto_list().size() > 1) {
            helper.setGone(R.id.tv_pic_count, true);
            helper.setText(R.id.tv_pic_count, "共" + lists.getPhoto_list().size() + "张");
        } else
            helper.setGone(R.id.tv_pic_count, false);
        helper.setText(R.id.tv_dianzan,""+lists.getLike_num());
        // The selected state mirrors isIs_like, so the view's state drawable can show liked versus
        // not liked.
        helper.getView(R.id.tv_dianzan).setSelected(lists.isIs_like());
        helper.addOnClickListener(R.id.iv_cover);
        helper.addOnClickListener(R.id.tv_dianzan);
    }

    protected DynamicPersonAdapter() {
        super(0);
    }


}
