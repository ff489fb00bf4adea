/*
 * Keeps a typed reference to its ImLeftPicture2VoiceItem, saved in the constructor, so binding
 * code can reach the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftPicture2VoiceItem;

/**
 * 消息列表中 ImLeftPicture2VoiceItem 的 ViewHolder
 */
public class LeftPicture2VoiceViewHodler extends RecyclerView.ViewHolder {
    public ImLeftPicture2VoiceItem mImLeftPicture2VoiceItem;

    public LeftPicture2VoiceViewHodler(ImLeftPicture2VoiceItem itemView) {
        super(itemView);
        mImLeftPicture2VoiceItem = itemView;
    }
}
