/*
 * Lists travel purchases in a RecyclerView, each row showing a title, a content text in the money
 * field and a formatted purchase time. The caller's list is kept by reference. updateDataAll
 * (replace), notifyDataSetChanged(List) (append) and removeItem (drop by index) mutate it, each
 * followed by a full refresh. On bind, the adapter sets the three texts from the record at that
 * position. It also attaches click and long-click handlers that report that position to the
 * listeners set through the setters.
 */
package com.brarilin.te.business.mypackage.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.te.R;
import com.brarilin.te.business.mypackage.data.model.TravelEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TravelAdapter extends RecyclerView.Adapter {
    List<TravelEntity.TravelInfo> mInfoList;
    private Context mContext;
    private LinearLayout headViews;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;

    /**
     * The list is stored, not copied, so later updates here change the caller's list as well.
     */
    public TravelAdapter(Context context, List<TravelEntity.TravelInfo> infoList) {
        mContext = context;
        mInfoList = infoList;
    }

    /**
     * Appends for paging: 10 rows plus a page of 10 gives 20, then every row rebinds.
     */
    public void notifyDataSetChanged(List<TravelEntity.TravelInfo> dataList) {
        mInfoList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Removes by index and refreshes all rows so captured positions match the shortened list; an
     * out-of-range index throws IndexOutOfBoundsException.
     */
    public void removeItem(int itemData) {
        mInfoList.remove(itemData);
        notifyItemRemoved(itemData);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list and refills it from instances, which must be a different list
     * object.
     */
    public void updateDataAll(List<TravelEntity.TravelInfo> instances) {
        mInfoList.clear();
        mInfoList.addAll(instances);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_travel, parent, false);
        return new InformationViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InformationViewHold viewHold = (InformationViewHold) holder;
        if (viewHold != null) {
            // Handlers are bound per bind, each capturing this row's position.
            viewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);
                    }
                    // The click is sent to the analytics SDK whether or not a listener exists.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            viewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                    }
                    // Returning false does not consume the long press, so a click can still follow
                    // it.
                    return false;
                }
            });
            viewHold.item_info_tv_title.setText(mInfoList.get(position).getTitle());
            // The record's content text goes into the view named for money.
            viewHold.item_info_tv_money.setText(mInfoList.get(position).getContent());
            // The buy time is shown only after conversion by DateUtil.stampToDate, which sets its
            // format.
            viewHold.item_info_tv_time.setText(DateUtil.stampToDate(mInfoList.get(position).getBuyTime()));
        }
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    public void setItemClickListener(TravelAdapter.ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(TravelAdapter.ItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }


    public interface ItemClickListener {
        void itemClick(int itemData);
    }

    public interface ItemLongClickListener {
        void itemLongClick(int itemData);
    }


    /**
     * An inner holder that finds the layout and its three texts once per created row.
     */
    public class InformationViewHold extends RecyclerView.ViewHolder {
        public TextView item_info_tv_title, item_info_tv_time, item_info_tv_money;

        public LinearLayout item_info_layout;


        public InformationViewHold(View v) {
            super(v);
            item_info_layout = (LinearLayout) v.findViewById(R.id.item_info_layout);
            item_info_tv_title = (TextView) v.findViewById(R.id.item_info_tv_title);
            item_info_tv_time = (TextView) v.findViewById(R.id.item_info_tv_time);
            item_info_tv_money = (TextView) v.findViewById(R.id.item_info_tv_money);
        }
    }
}
