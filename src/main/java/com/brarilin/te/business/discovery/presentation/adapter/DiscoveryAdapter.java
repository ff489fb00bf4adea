/*
 * Drives the discovery article RecyclerView: an optional header row built from added views, then
 * one row per ArticleBean. getItemViewType maps each adapter position to a layout code from the
 * bean's top type and its place in a repeating cycle of eight. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it from the bean. Both of these shift positions down
 * by one while the header container exists. The article list is held by reference and changed in
 * place by the append and replace methods. Clicks go to one ItemClickListener as indexes into that
 * list.
 */
package com.brarilin.te.business.discovery.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.te.R;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 文章列表
 */

public class DiscoveryAdapter extends RecyclerView.Adapter {

    /**
     * Private row codes. TYPE_HEAD shares one int space with the public codes below, so every code
     * onCreateViewHolder tests must stay distinct.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_FOOT = -1;

    /**
     * The caller's own list object, not a copy, so appending or replacing here also changes the
     * list passed to the constructor.
     */
    private List<ArticleBean> mArticleBeens;
    private Context mContext;
    /**
     * Each code pairs with a holder in onCreateViewHolder: TYPE_NOPIC is text only, TYPE_SINGLE is
     * one picture, TYPE_MORE is three pictures, TYPE_AD is an ad image and BOTTOM is a footer text
     * row.
     */
    public static final int TYPE_NOPIC = 2;
    public static final int TYPE_SINGLE = 3;
    public static final int TYPE_MORE = 4;
    public static final int TYPE_AD = 8;
    public static final int BOTTOM = 9;
    /**
     * Null until setItemClickListener runs; every click handler checks it, so earlier clicks are
     * only tracked.
     */
    private ItemClickListener mItemClickListener;
    /**
     * Created lazily by addHeadView. Whether it is non-null is the only thing that makes position
     * 0 a header and shifts all article indexes by one.
     */
    private LinearLayout headViews;

    /**
     * Appends instead of replacing, for paging: new items go after the existing ones and every row
     * is redrawn.
     */
    public void notifyDataSetChanged(List<ArticleBean> datas) {
        mArticleBeens.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Gets the index into the article list, which is one less than the adapter position when a
     * header exists.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

    public DiscoveryAdapter(List<ArticleBean> data, Context context) {
        this.mArticleBeens = data;
        this.mContext = context;
    }


    public boolean hasHeadView() {
        return headViews != null;
    }

    /**
     * The first call builds a vertical container that fills its parent. Later calls add views
     * below the earlier ones, so the call order is the on-screen order.
     */
    public void addHeadView(View view) {
        if (null == headViews) {
            headViews = new LinearLayout(mContext);
            headViews.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            headViews.setLayoutParams(lp);
        }
        headViews.addView(view, headViews.getChildCount());
    }


    /**
     * Only empties the container. headViews stays non-null, so hasHeadView stays true and position
     * 0 stays a header row with no children.
     */
    public void removeHeadView() {
        if (null != headViews) {
            headViews.removeAllViews();
        }
    }

    /**
     * 刷新某个条目数据
     */
    public void updateData(int position) {
        // Takes an adapter position, so with a header, article index i is position i + 1.
        notifyItemChanged(position);
    }

    /**
     * Replaces the contents in place by clearing and then copying. The argument must be a
     * different list object, because clearing the held list first would leave nothing to copy.
     */
    public void updateDataAll(List<ArticleBean> datas) {
        this.mArticleBeens.clear();
        this.mArticleBeens.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Top type "8" forces an ad row and "9" a footer row. Other articles cycle in blocks of eight:
     * index 3 of each block gets three pictures, index 7 is text only, and the rest get one
     * picture.
     */
    @Override
    public int getItemViewType(int position) {

        if (headViews != null) {
            // Article index behind this row; position 0 returns as the header before this is used.
            int subPosition = position - 1;
            if (position == 0) {
                return TYPE_HEAD;
            }
            if (mArticleBeens != null && mArticleBeens.get(subPosition) != null) {
                ArticleBean bean = mArticleBeens.get(subPosition);
                if ("8".equals(bean.getTopType())) {
                    return TYPE_AD;
                } else if ("9".equals(bean.getTopType())) {
                    return BOTTOM;
                } else {
                    // Example: with a header, adapter position 12 is article 11, and 11 % 8 == 3
                    // gives TYPE_MORE; position 16 is article 15, and 15 % 8 == 7 gives
                    // TYPE_NOPIC.
                    if (subPosition % 8 == 3) {
                        return TYPE_MORE;
                    } else if (subPosition % 8 == 7) {
                        return TYPE_NOPIC;
                    } else {
                        return TYPE_SINGLE;
                    }
                }
            }
        } else {
            if (mArticleBeens != null && mArticleBeens.get(position) != null) {
                ArticleBean bean = mArticleBeens.get(position);
                if ("8".equals(bean.getTopType())) {
                    return TYPE_AD;
                } else if ("9".equals(bean.getTopType())) {
                    return BOTTOM;
                } else {
                    // Same cycle without the header shift: articles 3, 11 and 19 get three
                    // pictures, and 7, 15 and 23 are text only.
                    if (position % 8 == 3) {
                        return TYPE_MORE;
                    } else if (position % 8 == 7) {
                        return TYPE_NOPIC;
                    } else {
                        return TYPE_SINGLE;
                    }
                }
            }
        }
        // Reached when the list or the entry is null; onCreateViewHolder then gives the text-only
        // layout.
        return TYPE_NOPIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            // The header row wraps the shared headViews container instead of inflating a layout.
            return new HeadViewHold(headViews);
        } else if (viewType == TYPE_SINGLE) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_articles_big, parent, false);
            holder = new OneImgHolder(root);

        } else if (viewType == TYPE_MORE) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_articles_small, parent, false);
            holder = new ThreeImgHolder(root);
        } else if (viewType == TYPE_AD) {//广告
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_fg_ad, parent, false);
            holder = new ADHolder(root);
        } else if (viewType == BOTTOM) {//底部
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_fg_bottom, parent, false);
            holder = new BottomHolder(root);
        } else {
            // Any code not matched above, including TYPE_NOPIC and the fallback, gets the
            // text-only layout.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_articles_text, parent, false);
            holder = new NoImgHolder(root);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Turns the adapter position into an article index by the same minus-one rule
        // getItemViewType uses, so the bean matches the chosen layout.
        int pos = position;
        if (null != headViews) {
            pos = position - 1;
        }

        // The header has nothing to bind; its content lives in headViews.
        if (null != headViews && position == 0) {
            return;
        }
        // Final so each click listener reports the index this row was bound with.
        final int index = pos;
        final ArticleBean bean = mArticleBeens.get(index);
        // Pads the bean's own image list with "local" entries so the later get(0) to get(3) calls
        // stay in range. The loop adds 5 minus the size: one image gets 4 more, ending at 5, and
        // an empty list gets 5. Once padded, the size check fails on later binds, so each bean is
        // padded once; lists of 4 or more are left alone.
        if (bean != null && bean.getImageList().size() < 4) {
            int imagecount = bean.getImageList().size();
            for (int i = 0; i <= 4 - imagecount; i++) {
                bean.getImageList().add("local");
            }
        }

        // The holder's class, fixed by the view type at creation, decides which fields are filled.
        if (holder instanceof NoImgHolder) {
            NoImgHolder noImgHolder = (NoImgHolder) holder;
            if (bean != null) {
                noImgHolder.mItemInfoTvTitle.setText(bean.getTitle());
                noImgHolder.mItemInfoTvContent.setText(bean.getDescription());
                // Both branches set visibility because holders are recycled and could keep an
                // earlier row's state; when shown, the strip uses the bean's top text and color.
                if (bean.getIsShowTop()) {
                    noImgHolder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                    noImgHolder.mItemArticleTvTop.setText(bean.getTopContent());
                    noImgHolder.mItemArticleTvTop.setTextColor(bean.getTopColor());
                } else {
                    noImgHolder.mItemArticleLlTop.setVisibility(View.GONE);
                }
                // A non-empty tag name gets a rounded badge: white fill, with a 1-pixel stroke and
                // text both in the tag color. Color.parseColor throws IllegalArgumentException if
                // it cannot parse that color.
                if (!bean.getTagName().equals("")) {
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setCornerRadius(55);
                    myGrad.setColor(Color.parseColor("#ffffff"));
                    myGrad.setStroke(1, Color.parseColor(bean.getTagColor()));
                    noImgHolder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                    noImgHolder.mItemInfoTvLabel.setBackgroundDrawable(myGrad);
                    noImgHolder.mItemInfoTvLabel.setTextColor(Color.parseColor(bean.getTagColor()));
                    noImgHolder.mItemInfoTvLabel.setText(bean.getTagName());
                } else {
                    noImgHolder.mItemInfoTvLabel.setVisibility(View.GONE);
                }
                noImgHolder.mItemInfoTvCount.setText(bean.getViewNumber());
                // A new listener is set on each bind, replacing the one left from the row this
                // holder showed before.
                noImgHolder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof OneImgHolder) {

            OneImgHolder oneImgHolder = (OneImgHolder) holder;
            if (bean != null) {
                // One-picture rows show the first image through TeUtil.formatUrl, with a default
                // drawable as placeholder.
                ImageLoader.with(mContext, oneImgHolder.mItemInfoIvPic,
                        TeUtil.formatUrl(mContext, bean.getImageList().get(0), null, false), R.drawable.article_single_default_image);
                // A hasVideo of "1" shows the media icon; any other value hides it.
                if (bean.getHasVideo().equals("1")) {
                    oneImgHolder.mItemInfoIvSound.setVisibility(View.VISIBLE);
                } else {
                    oneImgHolder.mItemInfoIvSound.setVisibility(View.GONE);
                }
                oneImgHolder.mItemInfoTvTitle.setText(bean.getTitle());

                if (bean.getIsShowTop()) {
                    oneImgHolder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                    oneImgHolder.mItemArticleTvTop.setText(bean.getTopContent());
                    oneImgHolder.mItemArticleTvTop.setTextColor(bean.getTopColor());
                } else {
                    oneImgHolder.mItemArticleLlTop.setVisibility(View.GONE);
                }
                if (!bean.getTagName().equals("")) {
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setCornerRadius(55);
                    myGrad.setColor(Color.parseColor("#ffffff"));
                    myGrad.setStroke(1, Color.parseColor(bean.getTagColor()));
                    oneImgHolder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                    oneImgHolder.mItemInfoTvLabel.setBackgroundDrawable(myGrad);
                    oneImgHolder.mItemInfoTvLabel.setTextColor(Color.parseColor(bean.getTagColor()));
                    oneImgHolder.mItemInfoTvLabel.setText(bean.getTagName());
                } else {
                    oneImgHolder.mItemInfoTvLabel.setVisibility(View.GONE);
                }

                oneImgHolder.mItemInfoTvCount.setText(bean.getViewNumber());
                oneImgHolder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        } else if (holder instanceof ThreeImgHolder) {
            ThreeImgHolder threeImgHolder = (ThreeImgHolder) holder;
            if (bean != null) {
                // Three-picture rows use images 1 to 3 and skip the first; the padding above keeps
                // these indexes in range.
                ImageLoader.with(mContext, threeImgHolder.mItemInfoIv1,
                        TeUtil.formatUrl(mContext, bean.getImageList().get(1), null, false), R.drawable.article_mult_default_image);
                ImageLoader.with(mContext, threeImgHolder.mItemInfoIv2,
                        TeUtil.formatUrl(mContext, bean.getImageList().get(2), null, false), R.drawable.article_mult_default_image);
                ImageLoader.with(mContext, threeImgHolder.mItemInfoIv3,
                        TeUtil.formatUrl(mContext, bean.getImageList().get(3), null, false), R.drawable.article_mult_default_image);

                if (bean.getHasVideo().equals("1")) {
                    threeImgHolder.mItemInfoIvSound.setVisibility(View.VISIBLE);
                } else {
                    threeImgHolder.mItemInfoIvSound.setVisibility(View.GONE);
                }
                if (bean.getIsShowTop()) {
                    threeImgHolder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                    threeImgHolder.mItemArticleTvTop.setText(bean.getTopContent());
                    threeImgHolder.mItemArticleTvTop.setTextColor(bean.getTopColor());
                } else {
                    threeImgHolder.mItemArticleLlTop.setVisibility(View.GONE);
                }
                threeImgHolder.mItemInfoTvTitle.setText(bean.getTitle());
                threeImgHolder.mItemInfoTvContent.setText(bean.getDescription());
                if (!bean.getTagName().equals("")) {
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setCornerRadius(55);
                    myGrad.setColor(Color.parseColor("#ffffff"));
                    myGrad.setStroke(1, Color.parseColor(bean.getTagColor()));
                    threeImgHolder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                    threeImgHolder.mItemInfoTvLabel.setBackgroundDrawable(myGrad);
                    threeImgHolder.mItemInfoTvLabel.setTextColor(Color.parseColor(bean.getTagColor()));
                    threeImgHolder.mItemInfoTvLabel.setText(bean.getTagName());
                } else {
                    threeImgHolder.mItemInfoTvLabel.setVisibility(View.GONE);
                }
                threeImgHolder.mItemInfoTvCount.setText(bean.getViewNumber());
                threeImgHolder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof ADHolder) {
            ADHolder adHolder = (ADHolder) holder;
            if (bean != null) {
                // The ad image loads from the raw first entry without TeUtil.formatUrl, unlike the
                // article rows.
                ImageLoader.with(mContext, adHolder.mItemMainAdIvAdImage, bean.getImageList().get(0));
                adHolder.mItemMainAdIvAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        } else if (holder instanceof BottomHolder) {
            BottomHolder bottomHolder = (BottomHolder) holder;
            if (bean != null) {
                // The footer shows the bean's description, and a tap reports its index like any
                // article.
                bottomHolder.mainFgTvBottom.setText(bean.getDescription());
                bottomHolder.mainFgTvBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.itemClick(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }

    }

    //条目没图片
    private class NoImgHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemInfoLayout;

        private TextView mItemInfoTvTitle;
        private TextView mItemInfoTvContent;
        private TextView mItemInfoTvLabel;
        private TextView mItemInfoTvCount;
        private LinearLayout mItemArticleLlTop;
        private TextView mItemArticleTvTop;

        /**
         * Views are found once here, so binding needs no findViewById per row.
         */
        private NoImgHolder(View itemView) {
            super(itemView);

            mItemInfoLayout = (LinearLayout) itemView.findViewById(R.id.item_info_layout);
            mItemInfoTvTitle = (TextView) itemView.findViewById(R.id.item_info_tv_title);
            mItemInfoTvContent = (TextView) itemView.findViewById(R.id.item_info_tv_content);
            mItemInfoTvLabel = (TextView) itemView.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) itemView.findViewById(R.id.item_info_tv_count);
            mItemArticleLlTop = (LinearLayout) itemView.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) itemView.findViewById(R.id.item_article_tv_top);
        }
    }

    //条目一张图片
    private class OneImgHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemInfoLayout;

        private ImageView mItemInfoIvPic;
        private ImageView mItemInfoIvSound;
        private TextView mItemInfoTvTitle;
        private TextView mItemInfoTvLabel;
        private TextView mItemInfoTvCount;
        private LinearLayout mItemArticleLlTop;
        private TextView mItemArticleTvTop;

        /**
         * Same lookup-once pattern, with the single picture and the media icon added.
         */
        private OneImgHolder(View itemView) {
            super(itemView);
            mItemInfoLayout = (LinearLayout) itemView.findViewById(R.id.item_info_layout);
            mItemInfoIvPic = (ImageView) itemView.findViewById(R.id.item_info_iv_pic);
            mItemInfoIvSound = (ImageView) itemView.findViewById(R.id.item_info_iv_sound);
            mItemInfoTvTitle = (TextView) itemView.findViewById(R.id.item_info_tv_title);
            mItemInfoTvLabel = (TextView) itemView.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) itemView.findViewById(R.id.item_info_tv_count);
            mItemArticleLlTop = (LinearLayout) itemView.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) itemView.findViewById(R.id.item_article_tv_top);

        }
    }

    //三条图片
    private class ThreeImgHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemArticleLlTop;
        private LinearLayout mItemInfoLayout;

        private TextView mItemInfoTvTitle;
        private TextView mItemInfoTvContent;
        private TextView mItemArticleTvTop;
        private ImageView mItemInfoIv1;
        private ImageView mItemInfoIv2;
        private ImageView mItemInfoIv3;
        private ImageView mItemInfoIvSound;
        private TextView mItemInfoTvLabel;
        private TextView mItemInfoTvCount;

        /**
         * Looks up the three picture slots that onBindViewHolder fills from images 1, 2 and 3.
         */
        private ThreeImgHolder(View itemView) {
            super(itemView);
            mItemArticleLlTop = (LinearLayout) itemView.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) itemView.findViewById(R.id.item_article_tv_top);
            mItemInfoLayout = (LinearLayout) itemView.findViewById(R.id.item_info_layout);

            mItemInfoIv1 = (ImageView) itemView.findViewById(R.id.item_info_iv_1);
            mItemInfoIv2 = (ImageView) itemView.findViewById(R.id.item_info_iv_2);
            mItemInfoIv3 = (ImageView) itemView.findViewById(R.id.item_info_iv_3);
            mItemInfoIvSound = (ImageView) itemView.findViewById(R.id.item_info_iv_sound);
            mItemInfoTvTitle = (TextView) itemView.findViewById(R.id.item_info_tv_title);
            mItemInfoTvContent = (TextView) itemView.findViewById(R.id.item_info_tv_content);
            mItemInfoTvLabel = (TextView) itemView.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) itemView.findViewById(R.id.item_info_tv_count);

        }
    }

    @Override
    public int getItemCount() {
        // Counts one extra row whenever the header container exists, even if empty. A null list
        // gives 1 with a header and 0 without.
        if (null != headViews) {
            if (null != mArticleBeens) {
                return mArticleBeens.size() + 1;
            } else {
                return 1;
            }
        } else {
            if (null != mArticleBeens) {
                return mArticleBeens.size();
            } else {
                return 0;
            }
        }
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    /**
     * Holds the headViews container and has no fields; onBindViewHolder returns before touching
     * it.
     */
    public class HeadViewHold extends RecyclerView.ViewHolder {

        public HeadViewHold(View itemView) {
            super(itemView);

        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {

        public TopHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 底部
     */
    public class BottomHolder extends RecyclerView.ViewHolder {
        public TextView mainFgTvBottom;

        /**
         * Finds the single text view that onBindViewHolder fills with the description.
         */
        public BottomHolder(View view) {
            super(view);
            mainFgTvBottom = (TextView) view.findViewById(R.id.main_fg_tv_bottom);
        }
    }

    /**
     * 广告
     */
    public class ADHolder extends RecyclerView.ViewHolder {
        public LinearLayout mItemMainAdLl;
        public ImageView mItemMainAdIvAdImage;

        /**
         * Finds the ad row's views; binding loads the image and sets its click handler.
         */
        public ADHolder(View view) {
            super(view);
            mItemMainAdLl = (LinearLayout) view.findViewById(R.id.item_main_ad_ll);
            mItemMainAdIvAdImage = (ImageView) view.findViewById(R.id.item_main_ad_iv_ad_image);

        }
    }
}
