/*
 * One tab page of the gift shop. It finds its category by position in the cached gift list,
 * filtered to show == 1, and shows that category's items in a five-column grid. A tap highlights
 * the cell and reports the item to the parent GiftShopFragment, which then calls clearSelection on
 * the other pages.
 */
package com.garlenor.love.project.dialog.gift;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.LogUtils;
import com.oblevel.app.ui.data.SysGiftData;

import app.ui.base.BaseFragment;
import app.util.GiftCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GiftShopPagerFragment extends BaseFragment {

    public GiftShopListAdapter adapter;
    public int position;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    public List<SysGiftData.ItemListBean> gifts = new ArrayList<>();


    /**
     * The tab index is stored in the fragment arguments and read back in initView.
     */
    public static GiftShopPagerFragment newInstance(int position) {
        GiftShopPagerFragment fragment = new GiftShopPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_shop_pager;
    }

    @Override
    public void initView() {
        adapter = new GiftShopListAdapter(this);
        recyclerView.setClipToPadding(false);
        Bundle bundle = getArguments();
        // Without arguments the position stays at its default of 0.
        if (bundle != null) {
            position = bundle.getInt("position");
        }
        LogUtils.e("mPosition = " + position);
        List<SysGiftData> list = GiftCache.getSysGifts();
        List<SysGiftData> list2 = new ArrayList<>();
        // This must use the same show == 1 filter as GiftShopFragment.setupTabs, or page i would
        // show a different category than tab i. Example: show values 1, 0, 1 and position 1 give
        // the third category's items; a position past the filtered size throws.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShow() == 1) {
                list2.add(list.get(i));
            }
        }
        gifts.clear();
        gifts.addAll(list2.get(position).getItem_list());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(gifts);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftShopPagerFragment.this.setSelectedPosition(position);
                GiftShopFragment fragment = (GiftShopFragment) GiftShopPagerFragment.this.getParentFragment();
                if (fragment != null) {
                    fragment.showItemDesc(GiftShopPagerFragment.this.adapter.getItem(position));
                }

            }
        });
    }

    // 添加一个更新选中项的方法
    public void setSelectedPosition(int position) {
        // The adapter is created in initView, so calls made before the view is set up do nothing.
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    // 添加一个清除选中状态的方法
    public void clearSelection() {
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

}
