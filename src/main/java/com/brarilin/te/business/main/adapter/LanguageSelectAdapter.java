/*
 * Adapts a list of language entries into rows showing a flag icon and a name, styled by each
 * entry's state. The constructor fills three maps from language id strings to drawables: normal,
 * unable and able icons. getView reuses recycled rows through a ViewHolder in the view tag and
 * casts each item to LanguageBean. getCurrentState then picks the icon map and text colour: 0 uses
 * the able icon with #999999, 1 the normal icon with #333333, and 2 the unable icon with #CCCCCC.
 * Although the class is generic, getView needs every element to be a LanguageBean, or the cast
 * throws ClassCastException.
 */
package com.brarilin.te.business.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.common.bean.LanguageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageSelectAdapter<T> extends BaseAdapter {
    private Context mContext;
    private ArrayList<T> mDatas;
    /**
     * Keyed by the string langId; all three maps hold the same twelve keys, so a state change only
     * swaps which map is read.
     */
    private HashMap<String, Integer> mLanToIcon = new HashMap<>();
    private HashMap<String, Integer> mUnableLanToIcon = new HashMap<>();
    private HashMap<String, Integer> mAbleLanToIcon = new HashMap<>();

    public LanguageSelectAdapter(Context mContext, ArrayList<T> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
        initData();
    }

    private void initData() {
        // Ids are not contiguous (8, 9 and 14 to 19 are absent). For any id not in a map, get
        // returns null, and unboxing it for setImageResource throws NullPointerException.
        mLanToIcon.put("1", R.drawable.main_fg_zh);
        mLanToIcon.put("2", R.drawable.main_fg_en);
        mLanToIcon.put("3", R.drawable.main_fg_ja);
        mLanToIcon.put("4", R.drawable.main_fg_fr);
        mLanToIcon.put("5", R.drawable.main_fg_de);
        mLanToIcon.put("6", R.drawable.main_fg_ru);
        mLanToIcon.put("7", R.drawable.main_fg_kr);
        mLanToIcon.put("10", R.drawable.main_fg_it);
        mLanToIcon.put("11", R.drawable.main_fg_es);
        mLanToIcon.put("12", R.drawable.main_fg_pt);
        mLanToIcon.put("13", R.drawable.main_fg_ae);
        mLanToIcon.put("20", R.drawable.main_fg_th);

        mUnableLanToIcon.put("1", R.drawable.main_fg_zh_unable_select);
        mUnableLanToIcon.put("2", R.drawable.main_fg_en_unable_select);
        mUnableLanToIcon.put("3", R.drawable.main_fg_ja_unable_select);
        mUnableLanToIcon.put("4", R.drawable.main_fg_fr_unable_select);
        mUnableLanToIcon.put("5", R.drawable.main_fg_de_unable_select);
        mUnableLanToIcon.put("6", R.drawable.main_fg_ru_unable_select);
        mUnableLanToIcon.put("7", R.drawable.main_fg_kr_unable_select);
        mUnableLanToIcon.put("10", R.drawable.main_fg_it_unable_select);
        mUnableLanToIcon.put("11", R.drawable.main_fg_es_unable_select);
        mUnableLanToIcon.put("12", R.drawable.main_fg_pt_unable_select);
        mUnableLanToIcon.put("13", R.drawable.main_fg_ae_unable_select);
        mUnableLanToIcon.put("20", R.drawable.main_fg_th_unable_select);

        mAbleLanToIcon.put("1", R.drawable.main_fg_zh_able_select);
        mAbleLanToIcon.put("2", R.drawable.main_fg_en_able_select);
        mAbleLanToIcon.put("3", R.drawable.main_fg_ja_able_select);
        mAbleLanToIcon.put("4", R.drawable.main_fg_fr_able_select);
        mAbleLanToIcon.put("5", R.drawable.main_fg_de_able_select);
        mAbleLanToIcon.put("6", R.drawable.main_fg_ru_able_select);
        mAbleLanToIcon.put("7", R.drawable.main_fg_kr_able_select);
        mAbleLanToIcon.put("10", R.drawable.main_fg_it_able_select);
        mAbleLanToIcon.put("11", R.drawable.main_fg_es_able_select);
        mAbleLanToIcon.put("12", R.drawable.main_fg_pt_able_select);
        mAbleLanToIcon.put("13", R.drawable.main_fg_ae_able_select);
        mAbleLanToIcon.put("20", R.drawable.main_fg_th_able_select);

    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so the ListView asks for no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_select_lan, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        LanguageBean bean = (LanguageBean) mDatas.get(position);
        // Any state other than 0, 1 or 2 sets nothing, so a recycled row keeps the icon, text and
        // colour of the item it showed before.
        switch (bean.getCurrentState()) {
            case 0:
                holder.mItemSelectLanIvLanIcon.setImageResource(mAbleLanToIcon.get(bean.getLangId()));
                holder.mItemSelectLanTvLan.setText(bean.getLangName());
                holder.mItemSelectLanTvLan.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                holder.mItemSelectLanIvLanIcon.setImageResource(mLanToIcon.get(bean.getLangId()));
                holder.mItemSelectLanTvLan.setText(bean.getLangName());
                holder.mItemSelectLanTvLan.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                holder.mItemSelectLanIvLanIcon.setImageResource(mUnableLanToIcon.get(bean.getLangId()));
                holder.mItemSelectLanTvLan.setText(bean.getLangName());
                holder.mItemSelectLanTvLan.setTextColor(Color.parseColor("#CCCCCC"));

                break;
        }

        return view;
    }

    /**
     * Caches the two child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class ViewHolder {
        private ImageView mItemSelectLanIvLanIcon;
        private TextView mItemSelectLanTvLan;

        private ViewHolder(View view) {
            mItemSelectLanIvLanIcon = (ImageView) view.findViewById(R.id.item_select_lan_iv_lan_icon);
            mItemSelectLanTvLan = (TextView) view.findViewById(R.id.item_select_lan_tv_lan);
        }
    }
}
