/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library), whose 2.x API no registry
 * serves: only the members that this app calls. An adapter whose rows tell their own view type
 * (MultiItemEntity.getItemType()); each type's layout comes from a MultiTypeDelegate.
 */
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : super.getDefItemViewType(position);
    }
}
