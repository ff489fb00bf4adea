/*
 * Feeds a RecyclerView of place cards from a list of LocationBean, each card showing the place
 * image and location name. Every row uses one layout, so onCreateViewHolder always inflates the
 * same card and onBindViewHolder reads the bean at the row position. The list is held by reference
 * and refilled in place by updateDataAll, and taps go to one optional ItemClickListener with the
 * row position.
 */
package com.brarilin.te.business.discovery.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.te.R;
import com.brarilin.te.business.discovery.data.model.LocationBean;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list object itself, so changes here are visible to the caller.
     */
    List<LocationBean> mLocationBeen;
    private Context mContext;

    public HorizontalAdapter(Context mContext, List<LocationBean> data) {
        this.mContext = mContext;
        this.mLocationBeen = data;
    }

    private ItemClickListener mItemClickListener;

    private LinearLayout headViews;

    /**
     * Clears before copying, so the argument must be a different list object from the held one, or
     * nothing would be left to copy.
     */
    public void updateDataAll(List<LocationBean> mLocationBeen) {
        this.mLocationBeen.clear();
        this.mLocationBeen.addAll(mLocationBeen);
        notifyDataSetChanged();
    }

    /**
     * Gets the adapter position, which equals the list index because this adapter has no header
     * row.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The viewType argument is not read; every row gets the same card layout.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_horizontal, parent, false);
        holder = new InformationViewHold(root);
        return holder;
    }

    public class InformationViewHold extends RecyclerView.ViewHolder {
        public RelativeLayout item_layout;
        public ImageView item_info_iv_picture;
        public TextView item_info_tv_title;

        public InformationViewHold(View view) {
            super(view);
            item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);
            item_info_iv_picture = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            item_info_tv_title = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int location) {

        InformationViewHold mInformationViewHold = (InformationViewHold) viewHolder;
        if (mInformationViewHold != null) {
            // The image URL goes through TeUtil.formatUrl, with a default place drawable as
            // placeholder.
            ImageLoader.with(mContext, mInformationViewHold.item_info_iv_picture,
                    TeUtil.formatUrl(mContext, mLocationBeen.get(location).getImage(), null, false), R.drawable.article_loacle_default_image);
            // Set again on each bind so a recycled card reports the position it now shows.
            mInformationViewHold.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(location);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mInformationViewHold.item_info_tv_title.setText(mLocationBeen.get(location).getLocation());
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so the list passed to the constructor must not be null.
        return mLocationBeen.size();
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
