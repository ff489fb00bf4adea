/*
 * Binds a list of favourited translators into RecyclerView rows, each showing an avatar, a
 * nickname, an optional tag badge, a source-target language pair and an online or busy state. The
 * adapter keeps the list reference it is given and reads it on every bind and count, so appending,
 * replacing and removing go through its own methods, which then trigger a redraw. Clicks and long
 * presses on a row are not handled here; they are forwarded to listeners set from outside,
 * carrying the row position.
 */
package com.brarilin.te.business.collection.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.collection.data.model.TranslatorBean;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description：收藏译员列表的adapter
 */
public class TranslatorAdapter extends RecyclerView.Adapter {

    /**
     * Used to load avatars, to look up language names and to read the state strings during
     * binding.
     */
    private Context mContext;
    /**
     * 用来向外传输点击事件
     */
    private ItemClickListener mItemClickListener;
    /**
     * 用来向外传输长点击事件
     */
    private ItemLongClickListener mItemLongClickListener;

    private LinearLayout headViews;

    /**
     * 加载的数据List
     */
    List<TranslatorBean.TranslatorInfo> mTranslatorInfos;


    /**
     * The list is stored by reference, not copied, so later appends and removals through this
     * adapter also change the caller's list.
     */
    public TranslatorAdapter(Context context, List<TranslatorBean.TranslatorInfo> list) {
        this.mContext = context;
        this.mTranslatorInfos = list;
    }

    /**
     * 加载更多
     *
     * @param list 需要继续加载的数据
     */
    public void notifyDataSetChanged(List<TranslatorBean.TranslatorInfo> list) {
        // Appends to the end of the current list and redraws every row; for example, 10 items plus
        // 10 new ones gives 20 rows.
        mTranslatorInfos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 全部刷新
     */
    public void updateDataAll(List<TranslatorBean.TranslatorInfo> mTranslatorInfos) {
        // The old list is emptied before the reference is swapped, so anyone still holding the old
        // list sees it cleared, while the adapter keeps the new list it was given.
        this.mTranslatorInfos.clear();
        this.mTranslatorInfos = mTranslatorInfos;
        notifyDataSetChanged();
    }

    /**
     * 删除指定的条目
     *
     * @param position 指定的列表的条目位置
     */
    public void removeItem(int position) {
        // Later items shift down by one, and position must lie in 0..size-1 or List.remove throws;
        // the full refresh that follows rebinds every row so their click handlers capture the
        // shifted positions.
        mTranslatorInfos.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row correct layout params, and
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_translator, parent, false);
        // Every row uses this one holder type, whatever the view type.
        return new InformationViewHold(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        //获取每条信息的信息实体
        TranslatorBean.TranslatorInfo ti = mTranslatorInfos.get(position);

        // Always true here, because onCreateViewHolder creates only this holder type.
        if (holder instanceof InformationViewHold) {
            InformationViewHold mInformationViewHold = (InformationViewHold) holder;
            //判断头像图片是否存在
            //设置头像图片
            if(!TextUtils.isEmpty(ti.getImage())) {
                // A non-empty address is passed to ImageLoader together with the default avatar
                // resource; an empty or null one sets that default directly, which also replaces
                // any avatar left over from a recycled row.
                ImageLoader.withNoInto(mContext, mInformationViewHold.item_info_iv_pic, ti.getImage() , R.drawable.common_translator_image);
            } else {
                mInformationViewHold.item_info_iv_pic.setImageResource(R.drawable.common_translator_image);
            }

            // Listeners are set again on each bind, so a recycled row reports the position it was
            // last bound to; the callback receives only that position, and the receiver looks the
            // item up in its own list.
            mInformationViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    //跳转实现点击事件回调
                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(position);
                    }
                    // The analytics click is recorded after the callback, whether or not a
                    // listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mInformationViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.itemLongClick(position);
                        return true;
                    }
                    // Without a listener, returning false leaves the long press unconsumed, so a
                    // normal click may still follow it.
                    return false;
                }
            });

            //设置名字
            if(TextUtils.isEmpty(ti.getNickName())) {
                // Setting empty text clears a name left over from a recycled row.
                mInformationViewHold.item_info_tv_name.setText("");
            } else {
                mInformationViewHold.item_info_tv_name.setText(ti.getNickName());
            }

            //判断Tag标签字段
            if (!TextUtils.isEmpty(ti.getTag())) {
                // A new badge drawable is built on every bind; the corner radius of 5 and the
                // stroke width of 1 are raw pixels, not dp.
                GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable

                gradientDrawable.setCornerRadius(5);
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
                gradientDrawable.setStroke(1, Color.parseColor("#5abedc"));
                mInformationViewHold.item_info_tv_label.setVisibility(View.VISIBLE);
                mInformationViewHold.item_info_tv_label.setBackgroundDrawable(gradientDrawable);
                mInformationViewHold.item_info_tv_label.setText(ti.getTag());
            } else {
                // GONE removes the badge from the layout, so a row without a tag, including a
                // recycled one, takes up no badge space.
                mInformationViewHold.item_info_tv_label.setVisibility(View.GONE);
            }

            //设置译员语言种类，例如，中-英，转为TE里自己的语种
            mInformationViewHold.item_info_tv_ability.setText(TeUtil.lanNameById(mContext, ti.getSrcLang()) + "-" + TeUtil.lanNameById(mContext, ti.getTarLang()));

            //设置状态
            if (ti.isTrStatus()) {
                // The else-if covers exactly the false case, so every row gets either the online
                // or the busy text and icon.
                mInformationViewHold.item_info_tv_state.setText(mContext.getText(R.string.translator_online_state));
                mInformationViewHold.item_info_iv_state.setBackgroundResource(R.drawable.online_icon);
            } else if (!ti.isTrStatus()) {
                mInformationViewHold.item_info_tv_state.setText(mContext.getText(R.string.translator_busy_state));
                mInformationViewHold.item_info_iv_state.setBackgroundResource(R.drawable.busy_icon);
            }
        }

    }

    //设置条目点击事件的接口
    public void setItemClickListener(ItemClickListener itemClickListener) {

        // Passing null turns click forwarding off.
        this.mItemClickListener = itemClickListener;

    }

    //条目点击事件
    public interface ItemClickListener {

        void itemClick(int position);

    }

    //设置条目长按点击事件
    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {

        // Passing null turns off long-press forwarding and lets the press go unconsumed.
        this.mItemLongClickListener = itemLongClickListener;

    }

    //条目长按点击事件
    public interface ItemLongClickListener {

        void itemLongClick(int position);

    }

    //译员条目的ViewHold定义
    public class InformationViewHold extends RecyclerView.ViewHolder {
        //머리 이미지
        public CircleImageView item_info_iv_pic;
        //항목 레이아웃
        public LinearLayout item_info_layout;
        //이름
        public TextView item_info_tv_name;
        //태그
        public TextView item_info_tv_label;
        //언어 능력
        public TextView item_info_tv_ability;
        //상태 텍스트
        public TextView item_info_tv_state;
        //상태 아이콘
        public ImageView item_info_iv_state;

        /**
         * The views are looked up once per holder, so binding never repeats findViewById.
         */
        public InformationViewHold(View view) {

            super(view);
            item_info_layout = view.findViewById(R.id.item_info_layout);
            item_info_iv_pic = view.findViewById(R.id.item_info_iv_pic);
            item_info_tv_name = view.findViewById(R.id.item_info_tv_name);
            item_info_tv_ability = view.findViewById(R.id.item_info_tv_ability);
            item_info_tv_label = view.findViewById(R.id.item_info_tv_label);
            item_info_tv_state = view.findViewById(R.id.item_info_tv_state);
            item_info_iv_state = view.findViewById(R.id.item_info_iv_state);
        }
    }

    @Override
    public int getItemCount() {
        // One row per list item, with no extra rows.
        return mTranslatorInfos.size();
    }

}
