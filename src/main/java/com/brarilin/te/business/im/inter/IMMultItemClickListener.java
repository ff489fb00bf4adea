/*
 * Message item callbacks where onMult carries no position and there is no send-error event, while
 * single clicks also split into request and response events.
 */
package com.brarilin.te.business.im.inter;

import android.view.View;

/**
 * @desc: 自定义消息项的点击事件
 */
public interface IMMultItemClickListener {
    void onMult(View itemView);
    void onSingleClick(View itemView);
    void onSingleClickRequest(View itemView);
    void onSingleClickResponse(View itemView);
    void onDoubleClick(View itemView);
    void onLongPress(View itemView);
}
