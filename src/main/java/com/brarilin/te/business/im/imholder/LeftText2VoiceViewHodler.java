/*
 * Keeps a typed reference to its ImLeftText2VoiceItem, saved in the constructor, so binding code
 * can reach the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftText2VoiceItem;

/**
 * 消息列表中 ImLeftText2VoiceItem 的 ViewHolder
 */
public class LeftText2VoiceViewHodler extends RecyclerView.ViewHolder {
    public ImLeftText2VoiceItem mImLeftText2VoiceItem;

    public LeftText2VoiceViewHodler(ImLeftText2VoiceItem itemView) {
        super(itemView);
        mImLeftText2VoiceItem = itemView;
    }
}
