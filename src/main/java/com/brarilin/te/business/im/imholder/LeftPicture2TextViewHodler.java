/*
 * Keeps a typed reference to its ImLeftPicture2TextItem, saved in the constructor, so binding code
 * can reach the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftPicture2TextItem;

/**
 * 消息列表中 ImLeftPicture2TextItem 的 ViewHolder
 */
public class LeftPicture2TextViewHodler extends RecyclerView.ViewHolder {
    public ImLeftPicture2TextItem mImLeftPicture2TextItem;

    public LeftPicture2TextViewHodler(ImLeftPicture2TextItem itemView) {
        super(itemView);
        mImLeftPicture2TextItem = itemView;
    }
}
