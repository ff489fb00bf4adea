/*
 * Feeds a list of NativeBean entries into an AdapterView, with each row showing the entry's image
 * resource and country name. A row view is inflated only when no recycled view is offered. Its
 * MyViewHolder is kept as the view tag, so later calls reuse the looked-up ImageView and TextView
 * instead of searching the layout again.
 */
package com.brarilin.te.police.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.bean.NativeBean;

import java.util.ArrayList;

public class NativeAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NativeBean> mNativeBeanArrayList;

    public NativeAdapter(Context context, ArrayList<NativeBean> mNativeBeanArrayList) {
        mContext = context;
        this.mNativeBeanArrayList = mNativeBeanArrayList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return mNativeBeanArrayList == null ? 0 : mNativeBeanArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mNativeBeanArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.native_item, null);
            holder = new MyViewHolder(convertView);
            // The holder is stored on the row so the else branch can recover it when this view
            // comes back for another position.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        NativeBean mNativeBean = mNativeBeanArrayList.get(position);
        // getImageId is passed as a drawable resource id, so it must name a resource in this app.
        holder.nativeIvImage.setImageResource(mNativeBeanArrayList.get(position).getImageId());
        holder.nativeTvName.setText(mNativeBeanArrayList.get(position).getCountryName());
        return convertView;
    }

    private class MyViewHolder {
        ImageView nativeIvImage;
        TextView nativeTvName;

        MyViewHolder(View mRooView) {
            nativeIvImage = (ImageView) mRooView.findViewById(R.id.native_iv_image);
            nativeTvName = (TextView) mRooView.findViewById(R.id.native_tv_name);
        }
    }
}
