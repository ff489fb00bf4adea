/*
 * Shows a guide message in the chat as one text view inflated from a layout, with its text set
 * from an HTML string that is rendered with its markup.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.te.R;

public class ImGuideItem extends RelativeLayout {
    private TextView mImTvSystemMessage;

    public ImGuideItem(Context context) {
        this(context, null);
    }

    public ImGuideItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImGuideItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.item_im_guide_message, this);
        mImTvSystemMessage = (TextView) root.findViewById(R.id.im_tv_guide_message);
    }

    public void setTextContent(String textContent) {
        // Html.fromHtml turns tags in the string into styled spans, so markup such as bold shows
        // as formatting rather than as literal tags.
        mImTvSystemMessage.setText(Html.fromHtml(textContent));
    }
}
