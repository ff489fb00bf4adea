/*
 * Keeps a typed reference to its ImRightVoiceItem, saved in the constructor, so binding code
 * reaches it without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImRightVoiceItem;

/**
 * 消息列表中 ImRightVoiceItem 的 ViewHolder
 */
public class RightVoiceViewHodler extends RecyclerView.ViewHolder {
    public ImRightVoiceItem mImRightVoiceItem;

    public RightVoiceViewHodler(ImRightVoiceItem itemView) {
        super(itemView);
        mImRightVoiceItem = itemView;
    }
}
