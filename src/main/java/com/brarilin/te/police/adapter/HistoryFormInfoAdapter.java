/*
 * Binds history form records to RecyclerView rows showing a type label, a formatted creation time,
 * the guest's name, target language, address and a gender icon. The constructor only stores the
 * list and context. onBindViewHolder maps each record's fields onto the holder's views and sets a
 * click on the detail text that passes the position and record to the listener from
 * setOnItemclickLisetner. updateDataALL appends records to the held list and redraws every row.
 */
package com.brarilin.te.police.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.bean.HistoryFormInfoBean;
import com.brarilin.framework.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HistoryFormInfoAdapter extends RecyclerView.Adapter {
    private ArrayList<HistoryFormInfoBean> mData;
    private OnItemclickLisetner mOnItemclickLisetner;
    private Context mContext;

    public HistoryFormInfoAdapter(ArrayList<HistoryFormInfoBean> datas, Context mContext) {
        this.mData = datas;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holder is requested in the only case where
        // onCreateViewHolder returns null.
        return mData == null ? 0 : mData.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommonHolder holder = null;
        if (this.mData != null) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_service_form_info, viewGroup, false);
            holder = new CommonHolder(view);
        }
        return holder;
    }

    /**
     * Needs a non-null list. The list is held by reference, so the caller's list grows too.
     * Returns the size before appending: 12 records plus 5 new ones returns 12, the index of the
     * first new record.
     */
    public int updateDataALL(ArrayList<HistoryFormInfoBean> newBeans) {
        int position = mData.size();
        mData.addAll(newBeans);
        notifyDataSetChanged();
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommonHolder commonHolder = (CommonHolder) holder;
        final HistoryFormInfoBean historyFormInfoBean = mData.get(position);
        // CHECK, REPORT and VISIT each select a label resource. TextUtils.equals accepts a null
        // type, and any other value leaves the label's current text untouched.
        if (TextUtils.equals("CHECK", historyFormInfoBean.getType())) {
            commonHolder.mHistoryFormInfoTvType.setText(R.string.current_request);
        } else if (TextUtils.equals("REPORT", historyFormInfoBean.getType())) {
            commonHolder.mHistoryFormInfoTvType.setText(R.string.report_police);
        } else if (TextUtils.equals("VISIT", historyFormInfoBean.getType())) {
            commonHolder.mHistoryFormInfoTvType.setText(R.string.user_visit);
        }
        commonHolder.mHistoryFormInfoTvTime.setText(changeFormatTime(historyFormInfoBean.getCreateTime()));
        commonHolder.mHistoryUserTvName.setText(historyFormInfoBean.getGuestName());
        commonHolder.mHistoryUserTvLanguage.setText(historyFormInfoBean.getTarLangName());
        commonHolder.mHistoryUserTvLocal.setText(historyFormInfoBean.getAddress());
        // TextUtils.isEmpty treats null and "" alike and shows no_sex. The literal "男" shows male,
        // and every other non-empty value shows female.
        if (TextUtils.isEmpty(historyFormInfoBean.getGender())) {
            commonHolder.mHistoryUserTvImage.setImageResource(R.drawable.no_sex);
        } else if ("男".equals(historyFormInfoBean.getGender())) {
            commonHolder.mHistoryUserTvImage.setImageResource(R.drawable.male);
        } else {
            commonHolder.mHistoryUserTvImage.setImageResource(R.drawable.female);
        }
        // The listener is read at click time, so one set after binding still gets clicks, and a
        // click does nothing while it is null.
        commonHolder.mHistoryFormInfoTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemclickLisetner != null) {
                    mOnItemclickLisetner.onclick(position, historyFormInfoBean);
                }
            }
        });
    }

    /*
 * 将时间戳转换为时间
 */
    private String changeFormatTime(String timestampString) {
        // Formats epoch milliseconds as yyyy-MM-dd HH:mm in the default time zone, so "0" gives
        // 1970-01-01 00:00 when that zone is UTC.
        String date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Null or non-numeric input throws NumberFormatException, which propagates out of
        // onBindViewHolder.
        Long timestamp = Long.parseLong(timestampString);
        date = sdf.format(new Date(timestamp));
        return date;
    }

    public void setOnItemclickLisetner(OnItemclickLisetner lisetner) {
        mOnItemclickLisetner = lisetner;
    }

    public class CommonHolder extends RecyclerView.ViewHolder {
        TextView mHistoryFormInfoTvType;
        TextView mHistoryFormInfoTvTime;
        CircleImageView mHistoryUserTvImage;
        TextView mHistoryUserTvName;
        TextView mHistoryUserTvLanguage;
        TextView mHistoryUserTvLocal;
        TextView mHistoryFormInfoTvDetail;

        private CommonHolder(View itemView) {
            super(itemView);
            mHistoryFormInfoTvType = (TextView) itemView.findViewById(R.id.history_form_info_tv_type);
            mHistoryFormInfoTvTime = (TextView) itemView.findViewById(R.id.history_form_info_tv_time);
            mHistoryUserTvImage = (CircleImageView) itemView.findViewById(R.id.history_user_tv_image);
            mHistoryUserTvName = (TextView) itemView.findViewById(R.id.history_user_tv_name);
            mHistoryUserTvLanguage = (TextView) itemView.findViewById(R.id.history_user_tv_language);
            mHistoryUserTvLocal = (TextView) itemView.findViewById(R.id.history_user_tv_local);
            mHistoryFormInfoTvDetail = (TextView) itemView.findViewById(R.id.history_form_info_tv_detail);

        }
    }

    public interface OnItemclickLisetner {
        void onclick(int position, HistoryFormInfoBean historyFormInfoBean);
    }
}
