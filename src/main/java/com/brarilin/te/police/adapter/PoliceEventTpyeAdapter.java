/*
 * Supplies one image per PoliceEventType to an AdapterView. Rows are recycled through a view
 * holder kept in the view tag. For each position, getView shows a bundled drawable when the type
 * is LEGAL_GUIDANCE; otherwise it hands the entry's image value to the ImageLoaderUtils helper
 * fetched once in the constructor.
 */
package com.brarilin.te.police.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.bean.PoliceEventType;
import com.brarilin.te.police.http.Utlis.ImageLoaderUtils;

import java.util.ArrayList;

public class PoliceEventTpyeAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PoliceEventType> mPoliceTypeList;
    private ImageLoaderUtils imageLoaderUtils;

    public PoliceEventTpyeAdapter(Context context, ArrayList<PoliceEventType> mPoliceTypeList) {
        mContext = context;
        this.mPoliceTypeList = mPoliceTypeList;
        // The helper is taken once here and reused by every getView call.
        imageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mPoliceTypeList == null ? 0 : mPoliceTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPoliceTypeList.get(i);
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
                    .inflate(R.layout.police_event_type_item, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Comparing from the literal side means a null type falls to the else branch instead of
        // throwing.
        if ("LEGAL_GUIDANCE".equals(mPoliceTypeList.get(position).getType())) {
            holder.policeEventIvImage.setImageResource(R.drawable.legal_guidance);
        } else {
            // Every entry that is not LEGAL_GUIDANCE, including one whose type is null, gets its
            // picture from its getImage value.
            imageLoaderUtils.displayImageView(mPoliceTypeList.get(position).getImage(), holder.policeEventIvImage);
        }
        return convertView;
    }

    class MyViewHolder {
        public ImageView policeEventIvImage;

        public MyViewHolder(View mRooView) {
            policeEventIvImage = (ImageView) mRooView.findViewById(R.id.police_event_iv_image);
        }
    }
}
