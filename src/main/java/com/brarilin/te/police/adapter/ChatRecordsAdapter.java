/*
 * Binds chat records to RecyclerView rows that show a date, a user name, two language ids and an
 * avatar. One set of display options is built in the constructor, while the image-loader helper is
 * fetched on the first bind and then reused. Each bind formats the record's last time through
 * getdate and hooks the row's ripple view. When the ripple completes, the listener from
 * setOnItemclickLisetner gets the position and the record. updateDataALL appends records and
 * redraws every row.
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
import com.brarilin.te.police.bean.ChatRecordsBean;
import com.brarilin.te.police.http.Utlis.ImageLoaderUtils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatRecordsAdapter extends RecyclerView.Adapter {
    private ArrayList<ChatRecordsBean> mChatRecords;
    private Context mContext;
    private final DisplayImageOptions mDisplayImageOptions;
    private ImageLoaderUtils imageLoaderUtils;
    private OnItemclickLisetner mOnItemclickLisetner;

    public ChatRecordsAdapter(ArrayList<ChatRecordsBean> datas, Context mContext) {
        this.mChatRecords = datas;
        this.mContext = mContext;
        // Shared by every row: the icon mipmap stands in while loading, for an empty URI and on
        // failure, images are cached in memory and on disk, and corners are rounded with a radius
        // of 20.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon)
                .showImageForEmptyUri(R.mipmap.icon)
                .showImageOnFail(R.mipmap.icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onCreateViewHolder is not asked for a holder in the
        // one case where it would return null.
        return mChatRecords == null ? 0 : mChatRecords.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ChatRecordsHolder holder = null;
        if (this.mChatRecords != null) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_record, viewGroup, false);
            holder = new ChatRecordsHolder(view);
        }
        return holder;
    }

    /**
     * Needs a non-null list. Appends to the same list passed to the constructor and returns its
     * size before the append, the index of the first added record: 6 records plus 3 new ones
     * returns 6, with the new ones at 6 to 8.
     */
    public int updateDataALL(ArrayList<ChatRecordsBean> newBeans) {
        int position = mChatRecords.size();
        mChatRecords.addAll(newBeans);
        notifyDataSetChanged();
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatRecordsHolder chatRecordsHolder = (ChatRecordsHolder) holder;
        chatRecordsHolder.itemChatRecordDate.setText(getdate(mChatRecords.get(position).getLastTime()));
        chatRecordsHolder.itemChatRecordName.setText(mChatRecords.get(position).getUserName());
        // Joins the two language ids with one space, so "zh" and "en" show as "zh en"; string
        // concatenation turns a null id into the text "null".
        chatRecordsHolder.itemChatRecordSkill.setText(mChatRecords.get(position).getFirstLangId() + " " + mChatRecords.get(position).getSecondLangId());
        // Fetched lazily on the first bind, then kept in the field for every later bind.
        if (imageLoaderUtils == null) {
            imageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils(mContext);
        }
        imageLoaderUtils.displayImageView(mChatRecords.get(position).getImage(), chatRecordsHolder.itemChatRecordHeadIcon, mDisplayImageOptions);
        // The callback runs from onComplete, after the ripple animation ends rather than at touch.
        // It looks the record up again by the captured position at that moment and does nothing
        // while no listener is set.
        chatRecordsHolder.itemChatRecordRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (mOnItemclickLisetner != null) {
                    mOnItemclickLisetner.onclick(position, mChatRecords.get(position));
                }
            }
        });

    }


    /**
     * Treats the string as epoch milliseconds and formats it as yyyy-MM-dd in the default time
     * zone, so "0" gives 1970-01-01 when that zone is UTC. A null or non-numeric string throws
     * NumberFormatException, which surfaces from onBindViewHolder.
     */
    public String getdate(String time) {
        Long mTime = new Long(time);
        Date date = new Date(mTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);
        return dateStr;
    }

    public void setOnItemclickLisetner(OnItemclickLisetner lisetner) {
        mOnItemclickLisetner = lisetner;
    }

    private class ChatRecordsHolder extends RecyclerView.ViewHolder {
        private CircleImageView itemChatRecordHeadIcon;
        private ImageView itemChatRecordRight;
        private TextView itemChatRecordTime;
        private TextView itemChatRecordDate;
        private TextView itemChatRecordName;
        private TextView itemChatRecordSkill;
        private RippleView itemChatRecordRv;

        private ChatRecordsHolder(View itemView) {
            super(itemView);
            itemChatRecordHeadIcon = (CircleImageView) itemView.findViewById(R.id.item_chat_record_headIcon);
            itemChatRecordRight = (ImageView) itemView.findViewById(R.id.item_chat_record_right);
            itemChatRecordTime = (TextView) itemView.findViewById(R.id.item_chat_record_time);
            itemChatRecordDate = (TextView) itemView.findViewById(R.id.item_chat_record_date);
            itemChatRecordName = (TextView) itemView.findViewById(R.id.item_chat_record_name);
            itemChatRecordSkill = (TextView) itemView.findViewById(R.id.item_chat_record_skill);
            itemChatRecordRv = (RippleView) itemView.findViewById(R.id.item_chat_record_rv);

        }
    }

    public interface OnItemclickLisetner {
        void onclick(int position, ChatRecordsBean chatRecordsBean);
    }
}
