/*
 * RecyclerView adapter that binds each VolunteerBean list entry into an item_volunteer row. A
 * click on a row goes to a DiscoveryAdapter.ItemClickListener along with the position the row was
 * bound at. The adapter only reads the list, so the owner has to call one of this adapter's notify
 * methods after changing it before the rows change.
 */
package com.brarilin.te.business.interpreter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.discovery.presentation.adapter.DiscoveryAdapter;
import com.brarilin.te.business.interpreter.bean.VolunteerBean;

import java.util.List;

/**
 * Rows of the volunteer list: name and phone number. A tap reports the row's index in the list.
 */
public class VolunteerListAdaper extends RecyclerView.Adapter<VolunteerListAdaper.VolunteerHolder> {

    /**
     * Used by reference: the screen fills this same list when the answer arrives.
     */
    private List<VolunteerBean.DataBean.ListBean> mDatas;
    private Context mContext;
    private DiscoveryAdapter.ItemClickListener mItemClickListener;

    public VolunteerListAdaper(List<VolunteerBean.DataBean.ListBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public void setItemClickListener(DiscoveryAdapter.ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public VolunteerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so that the row's layout params are read against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_volunteer, parent, false);
        return new VolunteerHolder(view);
    }

    @Override
    public void onBindViewHolder(VolunteerHolder holder, final int position) {
        VolunteerBean.DataBean.ListBean bean = mDatas.get(position);
        holder.mName.setText(bean.getName());
        holder.mPhone.setText(bean.getPhone());
        // Every bind replaces the click listener, so a recycled row reports the position of its
        // latest bind; for example, a row rebound from 3 to 7 reports 7.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing, so the adapter can be created
        // before the data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Finds the two text views once per row, so binding does not search the view tree again.
     */
    static class VolunteerHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mPhone;

        VolunteerHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.item_volunteer_tv_name);
            mPhone = (TextView) itemView.findViewById(R.id.item_volunteer_tv_phone);
        }
    }
}
