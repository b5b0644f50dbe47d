/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library), whose 2.x API no registry
 * serves: only the members that this app calls. A row that tells its adapter its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
