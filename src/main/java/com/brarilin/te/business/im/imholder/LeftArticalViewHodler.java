/*
 * Keeps a typed reference to its ImLeftArticalItem, saved in the constructor, so binding code
 * reaches the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftArticalItem;

/**
 * 消息列表中 ImLeftArticalItem 的 ViewHolder
 */
public class LeftArticalViewHodler extends RecyclerView.ViewHolder {
    public ImLeftArticalItem mImLeftArticalItem;

    public LeftArticalViewHodler(ImLeftArticalItem itemView) {
        super(itemView);
        mImLeftArticalItem = itemView;
    }
}
