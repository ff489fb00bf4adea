/*
 * Shows a list of strings in a RecyclerView, one item_common_string row per entry, and reports the
 * position of a long-pressed row through an optional ItemClickListener. The list passed to the
 * constructor is kept by reference, so changes the caller makes show up once it notifies the
 * adapter.
 */
package com.brarilin.te.business.usercenter.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilin.te.R;

import java.util.ArrayList;

public class PingItemAdapter<T> extends RecyclerView.Adapter {
    /**
     * Shared with the caller and may be null, in which case getItemCount reports zero and no rows
     * are bound.
     */
    private ArrayList<T> mDataList;
    private Context mContext;
    private ItemClickListener mItemClickListener;

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public PingItemAdapter(Context context, ArrayList<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_string, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each element is cast to String whatever T is, so the list is expected to hold strings.
        String itemBean = (String) mDataList.get(position);
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mPingTvYtem.setText(itemBean);
        // A long press fires the listener, not a tap; returning true consumes the event.
        myViewHolder.mPingTvYtem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(mItemClickListener!=null){
                    // The position captured when the row was bound is passed, not the holder's
                    // current adapter position.
                    mItemClickListener.onClick(position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mPingTvYtem;

        private MyViewHolder(View itemView) {
            super(itemView);
            mPingTvYtem = (TextView) itemView.findViewById(R.id.ping_tv_item);
        }
    }
}
