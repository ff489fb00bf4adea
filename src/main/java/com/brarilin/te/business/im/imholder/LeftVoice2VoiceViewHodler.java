/*
 * Keeps a typed reference to its ImLeftVoice2VoiceItem, saved in the constructor, so binding code
 * can reach the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImLeftVoice2VoiceItem;

/**
 * 消息列表中 ImLeftVoice2VoiceItem 的 ViewHolder
 */
public class LeftVoice2VoiceViewHodler extends RecyclerView.ViewHolder {
    public ImLeftVoice2VoiceItem mImLeftVoice2VoiceItem;

    public LeftVoice2VoiceViewHodler(ImLeftVoice2VoiceItem itemView) {
        super(itemView);
        mImLeftVoice2VoiceItem = itemView;
    }
}
