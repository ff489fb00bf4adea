/*
 * Keeps a typed reference to its ImSystemItem, saved in the constructor, so binding code reaches
 * it without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImSystemItem;

/**
 * 消息列表中 ImSystemItem 的 ViewHolder
 */
public class SystemViewHodler extends RecyclerView.ViewHolder {
    public ImSystemItem mImSystemItem;

    public SystemViewHodler(ImSystemItem itemView) {
        super(itemView);
        mImSystemItem = itemView;
    }
}
