/*
 * RecyclerView adapter for the language picker list. Each row shows a language name and a check
 * mark when its bean is flagged as checked. Row taps are forwarded to an optional
 * ItemClickListener by position, and the adapter does not change the checked flags itself, so the
 * caller must update the beans and refresh the list.
 */
package com.brarilin.te.business.usercenter.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.usercenter.data.MultLanguageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MultLanguageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<MultLanguageBean> mMultLanguageBeanList;
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public MultLanguageAdapter(Context context, ArrayList<MultLanguageBean> multLanguageBeanList) {
        this.mContext = context;
        this.mMultLanguageBeanList = multLanguageBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mult_language, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        MultLanguageBean multLanguageBean = mMultLanguageBeanList.get(position);
        myHolder.mMultLanguageTvLanguage.setText(multLanguageBean.getLanguage());
        // The check icon uses GONE rather than INVISIBLE, so the row reflows when it is hidden;
        // both branches are set because holders are recycled between rows.
        if (multLanguageBean.isCheck()) {
            myHolder.mMultLanguageIvCheck.setVisibility(View.VISIBLE);
        } else {
            myHolder.mMultLanguageIvCheck.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and captures the bound position; it goes stale
        // if items move without being rebound.
        myHolder.mMultLanguageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps with no listener set are ignored rather than failing.
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(position);
                }
                // Reports the click to the Sensors Data analytics SDK after the app's own
                // handling.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read from the list passed to the constructor, so changes made to that list
        // show up once the adapter is notified.
        return mMultLanguageBeanList.size();
    }

    /**
     * Looks up the row container, the label and the check icon once per holder.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMultLanguageTvLanguage;
        ImageView mMultLanguageIvCheck;
        RelativeLayout mMultLanguageRl;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMultLanguageRl = (RelativeLayout) itemView.findViewById(R.id.mult_language_rl);
            mMultLanguageTvLanguage = (TextView) itemView.findViewById(R.id.mult_language_tv_language);
            mMultLanguageIvCheck = (ImageView) itemView.findViewById(R.id.mult_language_iv_check);
        }
    }
}
