/*
 * Keeps a typed reference to its ImGuideItem, saved in the constructor, so binding code reaches
 * the view without casting itemView.
 */
package com.brarilin.te.business.im.imholder;

import android.support.v7.widget.RecyclerView;

import com.brarilin.te.business.im.imwidget.ImGuideItem;

/**
 * 消息列表中 ImGuideItem 的 ViewHolder
 */
public class GuideViewHodler extends RecyclerView.ViewHolder {
    public ImGuideItem mImGuideItem;

    public GuideViewHodler(ImGuideItem itemView) {
        super(itemView);
        mImGuideItem = itemView;
    }
}
