// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), the members the app calls.
package com.chad.library.adapter.base.entity;

/** A list item that names its view type. */
public interface MultiItemEntity {
    int getItemType();
}
