/*
 * Lists insurance records in a RecyclerView, each row showing a title and a status label. The
 * adapter keeps the caller's list by reference and changes it in place through updateDataAll
 * (replace), notifyDataSetChanged(List) (append) and removeItem (drop by index). Each change is
 * followed by a full refresh. On bind, the adapter reads the record at that position, sets the
 * title, and maps two status values to a text and color. It also attaches click and long-click
 * handlers that pass the bound position to the registered listeners.
 */
package com.brarilin.te.business.mypackage.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.mypackage.data.model.InsuranceEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InsuranceAdapter extends RecyclerView.Adapter {
    List<InsuranceEntity.InsuranceInfo> mInfoList;
    private Context mContext;
    private LinearLayout headViews;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;

    /**
     * infoList is stored, not copied, so it must be mutable and stays shared with the caller.
     */
    public InsuranceAdapter(Context context, List<InsuranceEntity.InsuranceInfo> infoList) {
        mContext = context;
        mInfoList = infoList;
    }

    /**
     * Appends a page: with 20 rows and 5 new ones, the list holds 25 and all rows rebind.
     */
    public void notifyDataSetChanged(List<InsuranceEntity.InsuranceInfo> dataList) {
        mInfoList.addAll(dataList);
        notifyDataSetChanged();
    }


    /**
     * Removes by index; an index outside the list throws IndexOutOfBoundsException from
     * List.remove. The full refresh afterwards rebinds rows so their captured positions match the
     * shortened list.
     */
    public void removeItem(int itemData) {
        mInfoList.remove(itemData);
        notifyItemRemoved(itemData);
        notifyDataSetChanged();
    }

    public void updateDataAll(List<InsuranceEntity.InsuranceInfo> instances) {
        mInfoList.clear();
        mInfoList.addAll(instances);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_insurance, parent, false);
        return new InformationViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InformationViewHold viewHold = (InformationViewHold) holder;
        if (viewHold != null) {
            // Read once for the status checks below; the title line reads the same element again
            // through get.
            InsuranceEntity.InsuranceInfo instance = mInfoList.get(position);
            // Handlers are replaced on each bind, so a recycled holder reports its current row's
            // position.
            viewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);

                    }
                    // Sends the click to the analytics SDK whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            viewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                    }
                    // Returning false leaves the long press unconsumed, so an ordinary click can
                    // still follow.
                    return false;
                }
            });
            viewHold.item_info_tv_title.setText(mInfoList.get(position).getTitle());
            // getStatus() must be non-null. SUCCESS and WAIT are exact, case-sensitive matches,
            // and each sets both text and color. Unlike the driving adapter, no background is
            // touched.
            if (instance.getStatus().equals("SUCCESS")) {
                viewHold.item_info_tv_state.setText(R.string.package_insurance_success);
                viewHold.item_info_tv_state.setTextColor(Color.parseColor("#5abedc"));
            }

            if (instance.getStatus().equals("WAIT")) {
                viewHold.item_info_tv_state.setText(R.string.package_insurance_ongoing2);
                viewHold.item_info_tv_state.setTextColor(Color.parseColor("#999999"));
            }

        }
    }

    @Override
    public int getItemCount() {
        // Tracks the shared list's current size.
        return mInfoList.size();
    }

    public void setItemClickListener(InsuranceAdapter.ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(InsuranceAdapter.ItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }


    /**
     * The int is the position captured when the row was bound.
     */
    public interface ItemClickListener {
        void itemClick(int itemData);
    }

    public interface ItemLongClickListener {
        void itemLongClick(int itemData);
    }


    /**
     * An inner class that finds the layout and its two texts once per created row.
     */
    public class InformationViewHold extends RecyclerView.ViewHolder {
        public TextView item_info_tv_title, item_info_tv_state;
        public LinearLayout item_info_layout;


        public InformationViewHold(View v) {
            super(v);
            item_info_layout = (LinearLayout) v.findViewById(R.id.item_info_layout);
            item_info_tv_title = (TextView) v.findViewById(R.id.item_info_tv_title);
            item_info_tv_state = (TextView) v.findViewById(R.id.item_info_tv_state);

        }

    }
}
