/*
 * Keeps a typed reference to its ImLeftVoice2TextItem, saved in the constructor, so binding code
 * can reach the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftVoice2TextItem;

/**
 * 消息列表中 ImLeftVoice2TextItem 的 ViewHolder
 */
public class LeftVoice2TextViewHodler extends RecyclerView.ViewHolder {
    public ImLeftVoice2TextItem mImLeftVoice2TextItem;

    public LeftVoice2TextViewHodler(ImLeftVoice2TextItem itemView) {
        super(itemView);
        mImLeftVoice2TextItem = itemView;
    }
}
