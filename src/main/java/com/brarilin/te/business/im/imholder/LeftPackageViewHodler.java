/*
 * Keeps a typed reference to its ImLeftPackageItem, saved in the constructor, so binding code
 * reaches the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftPackageItem;

/**
 * 消息列表中 ImLeftPackageItem 的 ViewHolder
 */
public class LeftPackageViewHodler extends RecyclerView.ViewHolder {
    public ImLeftPackageItem mImLeftPackageItem;

    public LeftPackageViewHodler(ImLeftPackageItem itemView) {
        super(itemView);
        mImLeftPackageItem = itemView;
    }
}
