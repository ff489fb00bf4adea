/*
 * Feeds a list of NativeBean entries into an AdapterView, showing each entry's country name and
 * giving one row, chosen by position, a highlight background. getView recycles rows through a view
 * holder stored as the row tag. setSelected only records the chosen position, so the list must be
 * redrawn, for example through notifyDataSetChanged, before the new highlight shows.
 */
package com.brarilin.te.police.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.bean.NativeBean;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts at 0 by Java's default, so the first row is highlighted until setSelected is called.
     */
    private int mSelectPosition;
    private ArrayList<NativeBean> mNativeBeanArrayList;

    public LanguageAdapter(Context context, ArrayList<NativeBean> mNativeBeanArrayList) {
        mContext = context;
        this.mNativeBeanArrayList = mNativeBeanArrayList;
    }

    public void setSelected(int position) {
        this.mSelectPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return mNativeBeanArrayList == null ? 0 : mNativeBeanArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mNativeBeanArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names the same entry only while the list order
        // stays unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.language_item, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        NativeBean mNativeBean = mNativeBeanArrayList.get(position);
        holder.mLanguageTv.setText(mNativeBean.getCountryName());
        //选中项高亮背景
        if (mSelectPosition == position) {
            holder.mlanguageLl.setBackgroundResource(R.color.select_lan_bg);
        } else {
            holder.mlanguageLl.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    private class MyViewHolder {
        TextView mLanguageTv;
        LinearLayout mlanguageLl;

        MyViewHolder(View mRooView) {
            mLanguageTv = (TextView) mRooView.findViewById(R.id.language_tv);
            mlanguageLl = (LinearLayout) mRooView.findViewById(R.id.language_ll);

        }
    }
}
