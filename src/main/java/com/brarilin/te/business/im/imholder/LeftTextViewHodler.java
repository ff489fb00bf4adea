/*
 * Keeps a typed reference to its ImLeftTextItem, saved in the constructor, so binding code reaches
 * it without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftTextItem;

/**
 * 消息列表中 ImLeftTextItem 的 ViewHolder
 */
public class LeftTextViewHodler extends RecyclerView.ViewHolder {
    public ImLeftTextItem mImLeftTextItem;

    public LeftTextViewHodler(ImLeftTextItem itemView) {
        super(itemView);
        mImLeftTextItem = itemView;
    }
}
