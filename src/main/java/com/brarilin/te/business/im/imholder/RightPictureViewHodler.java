/*
 * Keeps a typed reference to its ImRightPictureItem, saved in the constructor, so binding code
 * reaches the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImRightPictureItem;

/**
 * 消息列表中 ImRightPictureItem 的 ViewHolder
 */
public class RightPictureViewHodler extends RecyclerView.ViewHolder {
    public ImRightPictureItem mImRightPictureItem;

    public RightPictureViewHodler(ImRightPictureItem itemView) {
        super(itemView);
        mImRightPictureItem = itemView;
    }
}
