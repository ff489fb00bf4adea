/*
 * Holds the header row view and looks up its tv_header TextView once, so the sticky-header bind
 * only needs to set the text.
 */
package com.brarilin.te.CNUtlis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarilin.te.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public final TextView tv_header;

    public HeaderHolder(View itemView) {
        super(itemView);
        tv_header = (TextView) itemView.findViewById(R.id.tv_header);
    }

}
