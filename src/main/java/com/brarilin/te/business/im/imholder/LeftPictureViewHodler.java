/*
 * Keeps a typed reference to its ImLeftPictureItem, saved in the constructor, so binding code
 * reaches the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftPictureItem;

/**
 * 消息列表中 ImLeftPictureItem 的 ViewHolder
 */
public class LeftPictureViewHodler extends RecyclerView.ViewHolder {
    public ImLeftPictureItem mImLeftPictureItem;

    public LeftPictureViewHodler(ImLeftPictureItem itemView) {
        super(itemView);
        mImLeftPictureItem = itemView;
    }
}
