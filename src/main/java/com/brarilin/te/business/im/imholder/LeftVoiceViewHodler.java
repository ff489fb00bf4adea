/*
 * Keeps a typed reference to its ImLeftVoiceItem, saved in the constructor, so binding code
 * reaches it without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftVoiceItem;

/**
 * 消息列表中 ImLeftVoiceItem 的 ViewHolder
 */
public class LeftVoiceViewHodler extends RecyclerView.ViewHolder {
    public ImLeftVoiceItem mImLeftVoiceItem;

    public LeftVoiceViewHodler(ImLeftVoiceItem itemView) {
        super(itemView);
        mImLeftVoiceItem = itemView;
    }
}
