/*
 * Keeps a typed reference to its ImLeftText2TextItem, saved in the constructor, so binding code
 * can reach the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftText2TextItem;

/**
 * 消息列表中 ImLeftText2TextItem 的 ViewHolder
 */
public class LeftText2TextViewHodler extends RecyclerView.ViewHolder {
    public ImLeftText2TextItem mImLeftText2TextItem;

    public LeftText2TextViewHodler(ImLeftText2TextItem itemView) {
        super(itemView);
        mImLeftText2TextItem = itemView;
    }
}
