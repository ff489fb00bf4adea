/*
 * Chat row holding only one text line: it inflates its layout into itself and shows the given
 * string as HTML, with no avatar and no click handling.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.te.R;

/**
 * 居中显示的一行系统消息
 */
public class ImSystemItem extends RelativeLayout {
    private TextView mImTvSystemMessage;

    public ImSystemItem(Context context) {
        this(context, null);
    }

    public ImSystemItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImSystemItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.item_im_system_message, this);
        mImTvSystemMessage = (TextView) root.findViewById(R.id.im_tv_system_message);
    }

    public void setTextContent(String textContent) {
        // Null becomes empty text; otherwise markup in the message is rendered instead of shown as
        // text.
        mImTvSystemMessage.setText(textContent == null ? "" : Html.fromHtml(textContent));
    }
}
