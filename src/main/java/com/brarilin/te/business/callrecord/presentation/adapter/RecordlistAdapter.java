/*
 * Shows call records in a RecyclerView, one row per record, with an avatar, a nickname, an
 * optional tag badge, a language pair and a start time. The adapter works directly on the list
 * passed to its constructor, and its update methods change that list before notifying the
 * RecyclerView. Two adapter-wide flags, edit mode and select-all, are applied to every row at bind
 * time, so changing either one needs a full rebind. Row and checkbox taps report the row's
 * position to the click listener, and long presses report it to the long-click listener.
 */
package com.brarilin.te.business.callrecord.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.callrecord.data.model.TranslatorBean;
import com.brarilin.te.util.TeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录列表
 */
public class RecordlistAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LinearLayout headViews;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;
    /**
     * Read only in onBindViewHolder, so any change to it takes effect only after the rows are
     * rebound.
     */
    private boolean isEditMode = false;//是否为编辑栏模式
    /**
     * Applies to every row at once and overrides each item's own flag; nothing in this class sets
     * it back to false.
     */
    private boolean isChecked = false;//复选框是否被选中
    /**
     * The constructor replaces this empty list with the caller's own list, so changes made here
     * and by the caller act on the same list.
     */
    List<TranslatorBean.TranslatorInfo> mTranslatorInfos = new ArrayList<>();

    public interface ItemClickListener {
        //点击事件
        void itemClick(int position);

        //评价按钮点击
        void onClickEvalate(int position);
    }


    public interface ItemLongClickListener {
        //长按
        void itemLongClick(int position);

    }

    public RecordlistAdapter(Context mContext, List<TranslatorBean.TranslatorInfo> mTranslatorInfos) {
        this.mContext = mContext;
        this.mTranslatorInfos = mTranslatorInfos;
    }

    /**
     * Appends rather than replaces: with 10 rows shown and a page of 10 passed in, the list grows
     * to 20.
     */
    public void notifyDataSetChanged(List<TranslatorBean.TranslatorInfo> listBeans) {
        List<TranslatorBean.TranslatorInfo> infoListBeans = listBeans;
        this.mTranslatorInfos.addAll(infoListBeans);
        super.notifyDataSetChanged();
    }

    //切换列表编辑模式
    public void setMode(boolean isEdit) {
        this.isEditMode = isEdit;
        // A full rebind is needed because checkbox visibility is set only in onBindViewHolder.
        super.notifyDataSetChanged();
    }

    //全选
    public void setAllChecked() {
        isChecked = true;
        super.notifyDataSetChanged();
    }

    //全部刷新
    public void updateDataAll(List<TranslatorBean.TranslatorInfo> datas) {
        // Clears and then refills the same list object, so a caller holding that list sees the new
        // contents.
        this.mTranslatorInfos.clear();
        this.mTranslatorInfos.addAll(datas);
        super.notifyDataSetChanged();
    }

    //局部刷新
    public void removeItem(int index) {
        // The record is removed before notifying, so the item count already matches when the
        // RecyclerView asks for it. Rows after index shift up without being rebound.
        mTranslatorInfos.remove(index);
        super.notifyItemRemoved(index);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_call_record, viewGroup, false);
        return new InformationViewHold(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder returning only InformationViewHold.
        InformationViewHold informationViewHold = (InformationViewHold) holder;
        if (informationViewHold != null) {
            // An empty or null image falls back to the placeholder. A recycled row then shows no
            // stale avatar.
            if (TextUtils.isEmpty(mTranslatorInfos.get(position).getImage())) {
                informationViewHold.item_info_iv_pic.setImageResource(R.drawable.common_translator_image);
            } else {
                ImageLoader.withNoInto(mContext, informationViewHold.item_info_iv_pic, TeUtil.formatUrl(mContext, mTranslatorInfos.get(position).getImage(), null, false), R.drawable.common_translator_image);
            }
            // The click reports the row's current adapter position.
            informationViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {//如果不为空执行下面的方法
                        // The position captured at bind time can be stale after removeItem shifts
                        // rows without rebinding. NO_POSITION occurs while the row is being
                        // removed, and such taps are dropped.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            mItemClickListener.itemClick(pos);
                        }
                    } else {
                        Log.e("监听为空", "监听为空的感受");
                    }
                }
            });

            // The checkbox sends the same itemClick as the row, so tapping either one in edit mode
            // has the same effect.
            informationViewHold.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {//如果不为空，执行下面的方法
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            mItemClickListener.itemClick(pos);
                        }
                    }
                }
            });

            informationViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mItemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                        mItemLongClickListener.itemLongClick(pos);
                        // Returning true consumes the press, so the row's normal click does not
                        // also fire. Without a listener the press is passed on.
                        return true;
                    }
                    return false;
                }
            });

            // The checkbox first takes the item's own checked flag, or is on after select-all;
            // leaving edit mode then forces it off.
            informationViewHold.checkbox.setChecked(isChecked || mTranslatorInfos.get(position).isChecked());

            if (isEditMode) {

                informationViewHold.checkbox.setVisibility(View.VISIBLE);
            } else {
                informationViewHold.checkbox.setVisibility(View.GONE);
                informationViewHold.checkbox.setChecked(false);
            }

            // The text is set in both branches so a recycled row never keeps the previous record's
            // nickname.
            if (TextUtils.isEmpty(mTranslatorInfos.get(position).getNickName())) {
                informationViewHold.item_info_tv_name.setText("");
            } else {
                informationViewHold.item_info_tv_name.setText(mTranslatorInfos.get(position).getNickName());
            }

            if (!TextUtils.isEmpty(mTranslatorInfos.get(position).getTag())) {
                // A new badge drawable is built on each bind: a white fill, corner radius 5 and a
                // 1-pixel stroke.
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setCornerRadius(5);
                int color = Color.parseColor("#ffffff");
                gd.setColor(color);//颜色
                color = Color.parseColor("#5abedc");
                gd.setStroke(1, color);//描边宽度 描边颜色
                informationViewHold.item_info_tv_label.setVisibility(View.VISIBLE);
                informationViewHold.item_info_tv_label.setBackgroundDrawable(gd);
                informationViewHold.item_info_tv_label.setText(mTranslatorInfos.get(position).getTag());
            } else {
                // Hidden explicitly so a recycled row that had a tag does not show it for an
                // untagged record.
                informationViewHold.item_info_tv_label.setVisibility(View.GONE);
            }
            // Joins the source and target language names with a hyphen, for example "A-B".
            informationViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, mTranslatorInfos.get(position).getSrcLang())
                    + "-" + TeUtil.lanNameById(mContext, mTranslatorInfos.get(position).getTarLang()));

            informationViewHold.item_info_tv_time.setText(DateUtil.stampToDate(mTranslatorInfos.get(position).getStartTime()));
            mTranslatorInfos.get(position).getEvaluateStatus();


        }
    }

    @Override
    public int getItemCount() {
        return mTranslatorInfos.size();
    }


    public class InformationViewHold extends RecyclerView.ViewHolder {
        public LinearLayout item_info_layout;
        public CircleImageView item_info_iv_pic;
        public TextView item_info_tv_name;
        public TextView item_info_tv_ability;
        public TextView item_info_tv_label;
        public TextView item_info_tv_time;
        public TextView itemRecordsInfoTvEvalute;
        public CheckBox checkbox;

        public InformationViewHold(View itemView) {
            super(itemView);
            item_info_layout = itemView.findViewById(R.id.item_info_layout);
            item_info_iv_pic = itemView.findViewById(R.id.item_info_iv_pic);
            item_info_tv_name = itemView.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = itemView.findViewById(R.id.item_info_tv_ability);
            item_info_tv_label = itemView.findViewById(R.id.item_info_tv_label);
            item_info_tv_time = itemView.findViewById(R.id.item_info_tv_time);
            checkbox = itemView.findViewById(R.id.checkbox);

        }

    }


    //点击事件
    public void setItemClickListener(ItemClickListener ical) {
        // A null listener is allowed: row taps then only log, and checkbox taps do nothing.
        this.mItemClickListener = ical;
    }

    //长按事件
    public void setItemLongClickListener(ItemLongClickListener item) {
        // Without this listener, long presses are not consumed.
        this.mItemLongClickListener = item;
    }

}
