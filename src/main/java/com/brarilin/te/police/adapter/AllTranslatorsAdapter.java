/*
 * Binds translator records to RecyclerView rows that show an avatar, a language string and a call
 * icon. The constructor gets the image-loader helper and builds one set of display options that
 * every bind reuses. onBindViewHolder reads the record at the position, loads its image, picks the
 * call icon from the online status and sends icon clicks to the registered listener. updateDataALL
 * appends records to the held list and redraws every row.
 */
package com.brarilin.te.police.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.bean.AllTranslatorsBean;
import com.brarilin.te.police.http.Utlis.ImageLoaderUtils;
import com.brarilin.framework.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class AllTranslatorsAdapter extends RecyclerView.Adapter {
    private ArrayList<AllTranslatorsBean> mData;
    private OnItemclickLisetner mOnItemclickLisetner;
    /**
     * Built once and shared by all rows: default_icon is shown while loading, for an empty URI and
     * on failure, images are cached in memory and on disk, and corners are rounded with a radius
     * of 20.
     */
    private final DisplayImageOptions mDisplayImageOptions;
    private final ImageLoaderUtils mImageLoaderUtils;
    private Context mContext;

    public AllTranslatorsAdapter(ArrayList<AllTranslatorsBean> datas, Context mContext) {
        this.mData = datas;
        this.mContext = mContext;
        mImageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils(mContext);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_icon)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holders are requested; that is the only case in which
        // onCreateViewHolder returns null.
        return mData == null ? 0 : mData.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommonHolder holder = null;
        if (this.mData != null) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_all_transaltor, viewGroup, false);
            holder = new CommonHolder(view);
        }
        return holder;
    }

    /**
     * Requires a non-null list, which is held by reference, so the caller's list grows too.
     * Returns the old size, the index of the first new record: with 10 records and 4 new ones it
     * returns 10.
     */
    public int updateDataALL(ArrayList<AllTranslatorsBean> newBeans) {
        int position = mData.size();
        mData.addAll(newBeans);
        notifyDataSetChanged();
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommonHolder cmmonHolder = (CommonHolder) holder;
        final AllTranslatorsBean allTranslatorsBean = mData.get(position);
        mImageLoaderUtils.displayImageView(allTranslatorsBean.getImage(), cmmonHolder.mItemTranslatorCivImage, mDisplayImageOptions);
        cmmonHolder.mItemTranslatorTvLanAble.setText(allTranslatorsBean.getLangNames());
        // Only TR_ONLINE or TR_BUSY, compared ignoring case, enable the call icon, so "tr_busy"
        // counts as well; any other value, null included, shows the unable-call icon.
        if (!"TR_ONLINE".equalsIgnoreCase(allTranslatorsBean.getOnlineStatus()) && !"TR_BUSY".equalsIgnoreCase(allTranslatorsBean.getOnlineStatus())) {
            cmmonHolder.mItemTranslatorTvCall.setImageResource(R.drawable.all_translator_unable_call);
        } else {
            cmmonHolder.mItemTranslatorTvCall.setImageResource(R.drawable.all_translator_call);
        }
        // The listener field is read at click time, so it may be set after binding, and a click
        // does nothing while it is null.
        cmmonHolder.mItemTranslatorTvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemclickLisetner != null) {
                    mOnItemclickLisetner.onclick(position, allTranslatorsBean);
                }
            }
        });

    }

    public void setOnItemclickLisetner(OnItemclickLisetner lisetner) {
        mOnItemclickLisetner = lisetner;
    }

    private class CommonHolder extends RecyclerView.ViewHolder {
        CircleImageView mItemTranslatorCivImage;
        TextView mItemTranslatorTvLanAble;
        ImageView mItemTranslatorTvCall;

        private CommonHolder(View itemView) {
            super(itemView);
            mItemTranslatorCivImage = (CircleImageView) itemView.findViewById(R.id.item_translator_civ_image);
            mItemTranslatorTvLanAble = (TextView) itemView.findViewById(R.id.item_translator_tv_lan_able);
            mItemTranslatorTvCall = (ImageView) itemView.findViewById(R.id.item_translator_iv_call);

        }
    }

    public interface OnItemclickLisetner {
        void onclick(int position, AllTranslatorsBean allTranslatorsBean);
    }
}
