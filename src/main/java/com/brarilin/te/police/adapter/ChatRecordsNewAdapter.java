/*
 * Binds chat records to RecyclerView rows that show a creation date, a nickname, language names,
 * an online or offline label and an avatar. One set of display options is built in the
 * constructor, while the image-loader helper is fetched on the first bind and then reused.
 * onBindViewHolder turns the record's fields into text, loads the avatar and sets a
 * ripple-complete callback. That callback passes the position and the record to the listener
 * registered through setOnItemclickLisetner. updateDataALL appends records to the held list and
 * redraws every row.
 */
package com.brarilin.te.police.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.bean.ChatRecordsNewBean;
import com.brarilin.te.police.http.Utlis.ImageLoaderUtils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatRecordsNewAdapter extends RecyclerView.Adapter {
    private ArrayList<ChatRecordsNewBean> mChatRecords;
    private Context mContext;
    private final DisplayImageOptions mDisplayImageOptions;
    private ImageLoaderUtils imageLoaderUtils;
    private OnItemclickLisetner mOnItemclickLisetner;

    public ChatRecordsNewAdapter(ArrayList<ChatRecordsNewBean> datas, Context mContext) {
        this.mChatRecords = datas;
        this.mContext = mContext;
        // Shared by every row: default_icon stands in while loading, for an empty URI and on
        // failure, images are cached in memory and on disk, and corners are rounded with a radius
        // of 20.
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
        // A null list counts as zero items, so onCreateViewHolder is then never asked for the null
        // holder it would return.
        return mChatRecords == null ? 0 : mChatRecords.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ChatRecordsHolder holder = null;
        if (this.mChatRecords != null) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_new_record, viewGroup, false);
            holder = new ChatRecordsHolder(view);
        }
        return holder;
    }

    /**
     * Requires a non-null list. The caller's list is the one held, so it grows as well. Returns
     * the size before appending: 8 records plus 2 new ones returns 8, the index of the first new
     * one.
     */
    public int updateDataALL(ArrayList<ChatRecordsNewBean> newBeans) {
        int position = mChatRecords.size();
        mChatRecords.addAll(newBeans);
        notifyDataSetChanged();
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatRecordsHolder chatRecordsHolder = (ChatRecordsHolder) holder;
        // Read once for the text fields. The avatar and the click callback look the record up
        // again by position, the callback only when the click happens.
        final ChatRecordsNewBean chatRecordsNewBean = mChatRecords.get(position);
        chatRecordsHolder.itemChatRecordDate.setText(getdate(chatRecordsNewBean.getCreateTime()));
        chatRecordsHolder.itemChatRecordName.setText(chatRecordsNewBean.getNickName());
        chatRecordsHolder.itemChatRecordSkill.setText(chatRecordsNewBean.getLangNames());
        // Compared case-sensitively: only exactly TR_ONLINE or TR_BUSY show the online text, so
        // "tr_online" or a null status shows offline.
        if ("TR_ONLINE".equals(chatRecordsNewBean.getOnlineStatus()) || "TR_BUSY".equals(chatRecordsNewBean.getOnlineStatus())) {
            chatRecordsHolder.itemChatRecordOnlineStatus.setText(R.string.online);
        } else {
            chatRecordsHolder.itemChatRecordOnlineStatus.setText(R.string.offline);
        }
        // Obtained on the first bind rather than in the constructor, then reused by later binds.
        if (imageLoaderUtils == null) {
            imageLoaderUtils = ImageLoaderUtils.getImageLoaderUtils(mContext);
        }
        imageLoaderUtils.displayImageView(mChatRecords.get(position).getImage(), chatRecordsHolder.itemChatRecordHeadIcon, mDisplayImageOptions);
        // Fires after the ripple animation finishes, and the listener field is read then, so a
        // listener set after binding still receives clicks.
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
     * Parses epoch milliseconds and formats them as yyyy-MM-dd in the default time zone; "0" gives
     * 1970-01-01 when that zone is UTC. Null or non-numeric input throws NumberFormatException out
     * of onBindViewHolder.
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
        private TextView itemChatRecordTime;
        private TextView itemChatRecordOnlineStatus;
        private TextView itemChatRecordDate;
        private TextView itemChatRecordName;
        private TextView itemChatRecordSkill;
        private RippleView itemChatRecordRv;

        private ChatRecordsHolder(View itemView) {
            super(itemView);
            itemChatRecordHeadIcon = (CircleImageView) itemView.findViewById(R.id.item_chat_record_headIcon);
            itemChatRecordTime = (TextView) itemView.findViewById(R.id.item_chat_record_time);
            itemChatRecordOnlineStatus = (TextView) itemView.findViewById(R.id.item_chat_record_online_status);
            itemChatRecordDate = (TextView) itemView.findViewById(R.id.item_chat_record_date);
            itemChatRecordName = (TextView) itemView.findViewById(R.id.item_chat_record_name);
            itemChatRecordSkill = (TextView) itemView.findViewById(R.id.item_chat_record_skill);
            itemChatRecordRv = (RippleView) itemView.findViewById(R.id.item_chat_record_rv);

        }
    }

    public interface OnItemclickLisetner {
        void onclick(int position, ChatRecordsNewBean chatRecordsNewBean);
    }
}
