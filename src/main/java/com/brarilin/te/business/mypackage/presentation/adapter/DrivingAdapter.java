/*
 * Shows driving records in a RecyclerView, one row per entry, each with a title and a status
 * badge. The adapter keeps the caller's list by reference and changes it in place. updateDataAll
 * replaces the contents, notifyDataSetChanged(List) appends a page, and removeItem drops one
 * position; each ends in a full refresh. On bind, the adapter reads the row's record, sets both
 * texts, styles the badge by status, and attaches click and long-click handlers. These handlers
 * report the row index to the listeners registered through the setters.
 */
package com.brarilin.te.business.mypackage.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.mypackage.data.model.DrivingEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DrivingAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, and package-private, so other classes in this package can
     * reach it directly.
     */
    List<DrivingEntity.DrivingInfo> mInfoList;
    private Context mContext;
    private LinearLayout headViews;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;

    /**
     * infoList is stored as given, so changes made here through clear or addAll are seen by the
     * caller, and the reverse. The list must be non-null and mutable for the update methods to
     * work.
     */
    public DrivingAdapter(Context context, List<DrivingEntity.DrivingInfo> infoList) {
        mContext = context;
        mInfoList = infoList;
    }

    /**
     * Appends rather than replaces, which suits paged loading. With 10 rows shown and a page of 10
     * passed in, the list grows to 20 and every row is rebound.
     */
    public void notifyDataSetChanged(List<DrivingEntity.DrivingInfo> dataList) {
        mInfoList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * itemData is a position, not an item. With an int argument, List.remove drops the element at
     * that index. The full refresh after removal rebinds all rows, so the positions captured in
     * listeners stay correct.
     */
    public void removeItem(int itemData) {
        mInfoList.remove(itemData);
        notifyItemRemoved(itemData);
        notifyDataSetChanged();
    }

    /**
     * The list is cleared before adding, so instances must be a different list object from the
     * held one. Passing the same list would empty it before the copy.
     */
    public void updateDataAll(List<DrivingEntity.DrivingInfo> instances) {
        mInfoList.clear();
        mInfoList.addAll(instances);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_driving, parent, false);
        return new InformationViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates InformationViewHold.
        final InformationViewHold viewHold = (InformationViewHold) holder;
        DrivingEntity.DrivingInfo instance = mInfoList.get(position);
        if (viewHold != null) {
            // Handlers are set anew on every bind, so a recycled holder never keeps the handler of
            // its previous row. Each handler captures the position from this bind.
            viewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);

                    }
                    // Reports the click to the Sensors Data analytics SDK after the listener runs,
                    // whether or not a listener is registered.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            viewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                    }
                    // Returning false leaves the long press unconsumed, so the framework can still
                    // deliver the ordinary click when the finger lifts.
                    return false;
                }
            });
            viewHold.item_info_tv_title.setText(mInfoList.get(position).getTitle());
            // The three status checks are independent ifs on exact, case-sensitive strings, and
            // getStatus() must not return null or equals throws. DONE shows the used text in a
            // flat color with no background.
            if(instance.getStatus().equals("DONE")){
                viewHold.item_info_tv_state.setText(R.string.driving_status_used);
                viewHold.item_info_tv_state.setTextColor(Color.parseColor("#999999"));
                viewHold.item_info_tv_state.setBackgroundDrawable(null);
            }
            // USED shows the ongoing text, also without a background. Clearing the background
            // removes any pill left on a recycled view by an earlier UNUSED row.
            if(instance.getStatus().equals("USED")){
                viewHold.item_info_tv_state.setText(R.string.driving_status_ongoing);
                viewHold.item_info_tv_state.setTextColor(Color.parseColor("#5abedc"));
                viewHold.item_info_tv_state.setBackgroundDrawable(null);
            }
            if(instance.getStatus().equals("UNUSED")){
                viewHold.item_info_tv_state.setText(R.string.driving_status_unused);
                // A filled, rounded pill with a 1 px stroke in the same color is built on each
                // bind, and the text on top of it is set to #ffffff.
                GradientDrawable drawable = new GradientDrawable();
                //设置四个角的弧度
                drawable.setCornerRadius(55);
                //设置颜色
                drawable.setColor(Color.parseColor("#f6a623"));
                //设置描边颜色、
                drawable.setStroke(1, Color.parseColor("#f6a623"));
                viewHold.item_info_tv_state.setVisibility(View.VISIBLE);
                viewHold.item_info_tv_state.setBackgroundDrawable(drawable);
                viewHold.item_info_tv_state.setTextColor(Color.parseColor("#ffffff"));

            }

        }
    }

    @Override
    public int getItemCount() {
        // The count reads the held list directly, so it changes as soon as that list is mutated,
        // even before a notify call.
        return mInfoList.size();
    }

    public void setItemClickListener(DrivingAdapter.ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(DrivingAdapter.ItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }


    /**
     * itemData is the adapter position captured when the row was bound, not the record; look the
     * record up in the list.
     */
    public interface ItemClickListener {
        void itemClick(int itemData);
    }

    public interface ItemLongClickListener {
        void itemLongClick(int itemData);
    }


    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter. It finds its
     * three views once, so binding does not search the layout again.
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
