/*
 * Supplies country entries to an AdapterView, each row showing a flag image, a Chinese name and an
 * English name. A new row view is inflated with a MyViewHolder stored in its tag, and a recycled
 * row gets its holder back from the tag, so the view lookups run once per row view.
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
import com.brarilin.te.police.bean.Country;
import com.brarilin.te.police.http.Utlis.ImageLoaderUtils;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Country> mCountrtArrayList;
    private final ImageLoaderUtils imageLoaderUtils;

    public CountryAdapter(Context context, ArrayList<Country> countryArrayList) {
        this.mContext = context;
        this.mCountrtArrayList = countryArrayList;
        imageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils(mContext);
    }

    @Override
    public int getCount() {
        // A null list is reported as empty.
        return mCountrtArrayList == null ? 0 : mCountrtArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Requires a non-null list and a position from 0 to getCount() - 1.
        return mCountrtArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the slot, not the country, when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.country_item, null);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);

        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // All three fields are set on every call, because a reused row still shows the previous
        // country's flag and names.
        imageLoaderUtils.displayImageView(mCountrtArrayList.get(i).getCountryFlag(), myViewHolder.countryIvImage);
        myViewHolder.countryTvNameZh.setText(mCountrtArrayList.get(i).getCountryChineseName());
        myViewHolder.countryTvNameEn.setText(mCountrtArrayList.get(i).getCountryEnglishName());
        return convertView;
    }

    class MyViewHolder {
        public ImageView countryIvImage;
        public TextView countryTvNameZh;
        public TextView countryTvNameEn;

        public MyViewHolder(View view) {
            countryIvImage = (ImageView) view.findViewById(R.id.country_iv_image);
            countryTvNameZh = (TextView) view.findViewById(R.id.country_tv_name_zh);
            countryTvNameEn = (TextView) view.findViewById(R.id.country_tv_name_en);
        }
    }
}
