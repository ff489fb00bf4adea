/*
 * Lists plain strings as numbered rows, each showing a fixed label, its 1-based number and the
 * string itself. As in the other adapters here, the caller's list is held by reference.
 * updateDataAll, the appending notifyDataSetChanged(List) and removeItem change it in place, each
 * ending in a full refresh. Click and long-click handlers are set on every bind and pass the row's
 * position to the registered listeners.
 */
package com.brarilin.te.business.mypackage.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class InsuranceBbAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller, since the constructor stores the given list without copying.
     */
    List<String> mInfoList;
    private Context mContext;
    private LinearLayout headViews;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;

    public InsuranceBbAdapter(Context context, List<String> infoList) {
        mContext = context;
        mInfoList = infoList;
    }

    public void notifyDataSetChanged(List<String> dataList) {
        mInfoList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Row numbers come from positions, so the full refresh after removal is what renumbers the
     * rows below. Removing index 0 of 3 turns the labels numbered 2 and 3 into 1 and 2.
     */
    public void removeItem(int itemData) {
        mInfoList.remove(itemData);
        notifyItemRemoved(itemData);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the shared list; instances must not be that same list, or clear
     * would empty it first.
     */
    public void updateDataAll(List<String> instances) {
        mInfoList.clear();
        mInfoList.addAll(instances);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_bb, parent, false);
        return new InformationViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InformationViewHold viewHold = (InformationViewHold) holder;
        if (viewHold != null) {
            // Reset on each bind so recycled rows report their new position.
            viewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);

                    }
                    // The analytics report runs after the listener, or alone when none is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            viewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                    }
                    // The long press stays unconsumed, so a click may also be delivered.
                    return false;
                }
            });
            // getText returns a CharSequence, and adding a String gives a plain String, so any
            // styling in the resource is dropped. Position 0 shows the label followed by 1.
            viewHold.item_info_tv_title.setText(mContext.getText(R.string.insurance_bb_label)+String.valueOf(position + 1));
            // Each element is the whole name text for its row.
            viewHold.item_info_tv_name.setText(mInfoList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    public void setItemClickListener(InsuranceBbAdapter.ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(InsuranceBbAdapter.ItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }


    public interface ItemClickListener {
        void itemClick(int itemData);
    }

    public interface ItemLongClickListener {
        void itemLongClick(int itemData);
    }


    /**
     * An inner holder that looks up the row layout and its two texts once.
     */
    public class InformationViewHold extends RecyclerView.ViewHolder {
        public TextView item_info_tv_title, item_info_tv_name;
        public LinearLayout item_info_layout;


        public InformationViewHold(View v) {
            super(v);
            item_info_layout = (LinearLayout) v.findViewById(R.id.item_info_layout);
            item_info_tv_title = (TextView) v.findViewById(R.id.item_info_tv_title);
            item_info_tv_name = (TextView) v.findViewById(R.id.item_info_tv_name);

        }

    }
}
