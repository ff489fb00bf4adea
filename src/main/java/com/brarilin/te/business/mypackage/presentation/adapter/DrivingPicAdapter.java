/*
 * Shows picked photos as a row of thumbnails, each with its own delete icon. The adapter keeps the
 * caller's PhotoInfo list by reference and mutates it through updateDataAll, an appending
 * notifyDataSetChanged(List) and removeItem; each ends in a full refresh. On bind, the adapter
 * loads the photo path into the thumbnail through ImageLoader and wires two click handlers. The
 * delete icon reports its position to ItemClickListener. The picture reports to PicClickListener
 * only when DoubleClickUtil.isCommonClick() allows it.
 */
package com.brarilin.te.business.mypackage.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DoubleClickUtil;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DrivingPicAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so the caller's list and this adapter always see the same photos.
     */
    List<PhotoInfo> mPhotoInfos;
    private Context mContext;
    private ItemClickListener mItemClickListener;
    private PicClickListener mPicClickListener;

    public DrivingPicAdapter(Context context, List<PhotoInfo> photoInfos) {
        mContext = context;
        mPhotoInfos = photoInfos;
    }

    public void updateDataAll(List<PhotoInfo> instances) {
        mPhotoInfos.clear();
        mPhotoInfos.addAll(instances);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<PhotoInfo> dataList) {
        mPhotoInfos.addAll(dataList);
        notifyDataSetChanged();
    }
    /**
     * Drops the photo at that index, not a matching PhotoInfo; an index outside 0..size-1 throws
     * IndexOutOfBoundsException. The full refresh rebinds every row so each delete icon captures
     * its new position. For example, after removing index 1 of 3, the photo that was at index 2
     * reports 1.
     */
    public void removeItem(int itemData) {
        mPhotoInfos.remove(itemData);
        notifyItemRemoved(itemData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driving_horizontal, parent, false);
        return new InformationViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final InformationViewHold viewHold = (InformationViewHold) holder;
        if (viewHold != null) {
            // The path comes from the PhotoInfo at this position. The context held since
            // construction is passed to ImageLoader with the target view.
            ImageLoader.with(mContext,viewHold.iv_driving,mPhotoInfos.get(position).getPhotoPath(),R.drawable.shape_corn_splash_tv_skip_bg);

            // Delete taps reach the listener without the DoubleClickUtil gate used for the
            // picture.
            viewHold.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            viewHold.iv_driving.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The listener is skipped when isCommonClick() returns false, but the
                    // analytics call below still runs.
                    if(DoubleClickUtil.isCommonClick()){
                        if (mPicClickListener != null) {
                            mPicClickListener.itemClick(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPhotoInfos.size();
    }

    public void setItemClickListener(DrivingPicAdapter.ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        mPicClickListener = picClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int itemData);
    }

    /**
     * Separate from ItemClickListener despite the same signature, so a caller can tell a tap on
     * the picture from a tap on the delete icon.
     */
    public interface PicClickListener {
        void itemClick(int itemData);
    }

    /**
     * Inner holder that finds the delete icon and the picture once per created row.
     */
    public class InformationViewHold extends RecyclerView.ViewHolder {
        public ImageView iv_delete,iv_driving;

        public InformationViewHold(View v) {
            super(v);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
            iv_driving = (ImageView) v.findViewById(R.id.iv_driving);
        }

    }
}
