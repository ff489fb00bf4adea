/*
 * Callbacks a message item raises: a multi-view tap with its position, single, double and long
 * presses, and a send-error tap.
 */
package com.brarilin.te.business.im.inter;

import android.view.View;

/**
 * @desc: 自定义消息项的点击事件
 */
public interface IMItemClickListener {
    void onmMultViewClick(View itemView, int position);

    void onSingleClick(View itemView);

    void onDoubleClick(View itemView);

    void onLongPress(View itemView);

    void onSendError(View itemView);

}
