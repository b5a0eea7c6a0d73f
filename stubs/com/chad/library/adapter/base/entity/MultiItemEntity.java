package com.chad.library.adapter.base.entity;

/** Stand-in for BRVAH 2.x's MultiItemEntity (not served in an android.support form): the item type read by BaseMultiItemQuickAdapter. */
public interface MultiItemEntity {

    int getItemType();
}
