package com.brarilin.te.CNUtlis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.te.R;

/**
 * Holds one language row: name, the language it translates to, and the country icon.
 */
public class ContactHolder extends RecyclerView.ViewHolder {

    public final TextView tv_name;
    public final TextView tv_language;
    public final ImageView iv_header;

    /**
     * Views are looked up once here, so binding a recycled row needs no findViewById; a layout
     * missing one of these ids leaves that field null.
     */
    public ContactHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_language = (TextView) itemView.findViewById(R.id.tv_language);
        iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
    }
}
