/*
 * Keeps a typed reference to its ImRightTextItem, saved in the constructor, so binding code
 * reaches it without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImRightTextItem;

/**
 * 消息列表中 ImRightTextItem 的 ViewHolder
 */
public class RightTextViewHodler extends RecyclerView.ViewHolder {
    public ImRightTextItem mImRightTextItem;

    public RightTextViewHodler(ImRightTextItem itemView) {
        super(itemView);
        mImRightTextItem = itemView;
    }
}
