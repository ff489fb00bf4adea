/*
 * Fills a RecyclerView with the user's saved articles and, when recommendation loading is switched
 * on, a block of recommended articles after them. getItemViewType sends positions below the
 * saved-list size to one saved-row layout. Later positions are offset into the recommendation
 * list, where the row type comes from the entry's topType or from the offset modulo 8.
 * onCreateViewHolder inflates a layout for that type, and onBindViewHolder fills it, telling the
 * holders apart with instanceof checks. Both lists are the caller's own objects, changed in place
 * by the append, replace and remove methods, and clicks are reported to listeners set from outside
 * and to the analytics helper.
 */
package com.brarilin.te.business.collection.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.te.R;
import com.brarilin.te.business.collection.data.model.ArticleEntity;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Saved articles, always shown first; adapter positions 0 to size-1 index this list directly.
     */
    private List<ArticleEntity.ArticleInfo> mArticleInfos;
    /**
     * Recommended articles, read only while isLoadRecomendArtical is true, at index adapter
     * position minus the saved count. Binding pads their image lists in place.
     */
    private List<ArticleBean> mRecommendArticleBeans;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListener mItemLongClickListener;
    private RecommendArticalItemClickListener mRecommendArticalItemClickListener;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_FOOT = -1;
    /**
     * Type for saved rows. It is also returned for every position when recommendations are off,
     * and for a null recommendation entry.
     */
    private static final int TYPE_NORMAL = 0;

    /**
     * onCreateViewHolder has no branch for this type, so it falls through to the text-only layout
     * and NoImgHolder.
     */
    public static final int TYPE_NOPIC = 2;
    public static final int TYPE_SINGLE = 3;
    public static final int TYPE_MORE = 4;
    /**
     * Like TYPE_NOPIC, this type reaches the final else in onCreateViewHolder and gets the
     * text-only layout.
     */
    public static final int TYPE_AD = 8;
    public static final int BOTTOM = 9;

    /**
     * Decides whether getItemCount and getItemViewType include the recommendation list. The setter
     * sends no change notice, so rows change only after a later notify call.
     */
    private boolean isLoadRecomendArtical;

    public RecommendArticalItemClickListener getRecommendArticalItemClickListener() {
        return mRecommendArticalItemClickListener;
    }

    public void setRecommendArticalItemClickListener(RecommendArticalItemClickListener recommendArticalItemClickListener) {
        mRecommendArticalItemClickListener = recommendArticalItemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    public boolean isLoadRecomendArtical() {
        return isLoadRecomendArtical;
    }

    public void setLoadRecomendArtical(boolean loadRecomendArtical) {
        isLoadRecomendArtical = loadRecomendArtical;
    }

    /**
     * Stores the list references as given, so later appends, clears and removes here also change
     * the caller's lists. recommendArticleBeans must be non-null once the flag is on, because
     * getItemCount reads its size.
     */
    public ArticleAdapter(Context context, List<ArticleEntity.ArticleInfo> articleInfos, List<ArticleBean> recommendArticleBeans) {
        mContext = context;
        mArticleInfos = articleInfos;
        mRecommendArticleBeans = recommendArticleBeans;
    }

    /**
     * Appends a further batch to the end of the saved list, then refreshes the whole list, which
     * also rebinds the recommendation rows below it.
     */
    public void notifyDataSetChanged(List<ArticleEntity.ArticleInfo> list) {
        mArticleInfos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position is an index into the saved list and must be below its size. The full refresh after
     * notifyItemRemoved rebinds every row, so click listeners holding old positions are replaced
     * with current ones.
     */
    public void removeItem(int position) {
        mArticleInfos.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces the saved contents. Passing the adapter's own list object leaves it empty, because
     * clear() runs before addAll reads it.
     */
    public void updateDataAll(List<ArticleEntity.ArticleInfo> list) {
        mArticleInfos.clear();
        mArticleInfos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_collection_articles, parent, false);
            return new InformationViewHold(inflate);
        } else if (viewType == TYPE_SINGLE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_articles_big, parent, false);
            return new OneImgHolder(inflate);
        } else if (viewType == TYPE_MORE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_articles_small, parent, false);
            return new ThreeImgHolder(inflate);
        } else if (viewType == BOTTOM) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_main_fg_bottom, parent, false);
            return new BottomHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_articles_text, parent, false);
            return new NoImgHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Saved-article region. The else branch is reached only when getItemCount counts the
        // recommendations, which needs isLoadRecomendArtical to be true.
        if (position < mArticleInfos.size()) {

            // This unchecked cast relies on getItemViewType returning TYPE_NORMAL for every
            // position below the saved size, so onCreateViewHolder built an InformationViewHold.
            InformationViewHold informationViewHold = (InformationViewHold) holder;
            if (informationViewHold != null) {


                // Only the first image of a saved article is shown. Its URL goes through
                // TeUtil.formatUrl before loading, with the same drawable as the load placeholder.
                if (mArticleInfos.get(position).getImageList() != null && mArticleInfos.get(position).getImageList().size() > 0) {
                    // Without images the view is reset to the placeholder in the branch below.
                    ImageLoader.with(mContext, informationViewHold.item_info_iv_pic,
                            TeUtil.formatUrl(mContext, mArticleInfos.get(position).getImageList().get(0), null, false), R.drawable.shape_corn_splash_tv_skip_bg);
                } else {
                    informationViewHold.item_info_iv_pic.setImageResource(R.drawable.shape_corn_splash_tv_skip_bg);
                }

                // position is captured as a final value at bind time. It stays accurate only while
                // the list is unchanged or fully rebound, which is what the three update methods
                // do.
                informationViewHold.item_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            // The reported position equals the index in the saved list, because
                            // saved rows start at adapter position 0.
                            mItemClickListener.itemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                informationViewHold.item_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.itemLongClick(position);
                            return true;
                        }
                        // Without a listener, returning false leaves the long press unconsumed, so
                        // the view's other long-press handling still runs.
                        return false;
                    }
                });
                informationViewHold.item_info_tv_title.setText(mArticleInfos.get(position).getTitle());
                informationViewHold.item_info_tv_time.setText(mArticleInfos.get(position).getFavoriteTime());

                informationViewHold.item_info_tv_label.setText(mArticleInfos.get(position).getTagName());
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so every saved article's tag colour must be a valid colour string such as
                // "#rrggbb".
                informationViewHold.item_info_tv_label.setTextColor(Color.parseColor(mArticleInfos.get(position).getTagColor()));
            }
        } else {
            // Offset into the recommendation list. For example, with 10 saved articles, adapter
            // position 12 gives index 2.
            final int index = position - mArticleInfos.size();
            ArticleBean articleBean = mRecommendArticleBeans.get(index);
            if (articleBean != null && articleBean.getImageList().size() < 4) {//不足4张图片时，用占位图补齐
                int size = articleBean.getImageList().size();
                // The loop adds 5 - size placeholders, so a short list ends with five entries. For
                // example, 2 images gives i = 0..2, three "local" entries and a size of 5. An
                // empty list gets five. Because padding happens only below four, rebinding the
                // same bean adds nothing more.
                for (int i = 0; i <= 4 - size; i++) {
                    articleBean.getImageList().add("local");
                }
            }
            // The holder class, fixed by the view type at creation, decides which fields are
            // filled. A null entry gets TYPE_NORMAL and an InformationViewHold, matches none of
            // these checks, and is left unbound.
            if (holder instanceof NoImgHolder) {
                NoImgHolder noImgHolder = (NoImgHolder) holder;
                if (articleBean != null) {
                    noImgHolder.mItemInfoTvTitle.setText(articleBean.getTitle());
                    noImgHolder.mItemInfoTvContent.setText(articleBean.getDescription());
                    // Visibility is set on both branches because holders are recycled. A banner
                    // left visible by an earlier item would otherwise stay shown.
                    if (articleBean.getIsShowTop()) {
                        noImgHolder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                        noImgHolder.mItemArticleTvTop.setText(articleBean.getTopContent());
                        // getTopColor is passed straight to setTextColor as a colour int, unlike
                        // the tag colour, which is parsed from a string.
                        noImgHolder.mItemArticleTvTop.setTextColor(articleBean.getTopColor());
                    } else {
                        noImgHolder.mItemArticleLlTop.setVisibility(View.GONE);
                    }
                    // An empty tag name hides the label. Otherwise the label gets a rounded
                    // outline drawn 1 px wide in the tag colour, on a white fill.
                    if (!articleBean.getTagName().equals("")) {
                        // A new drawable is built for each bind, so rows never share one
                        // background whose stroke colour another row could change.
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(55);
                        gradientDrawable.setColor(Color.parseColor("#ffffff"));
                        gradientDrawable.setStroke(1, Color.parseColor(articleBean.getTagColor()));
                        noImgHolder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                        noImgHolder.mItemInfoTvLabel.setBackgroundDrawable(gradientDrawable);
                        noImgHolder.mItemInfoTvLabel.setTextColor(Color.parseColor(articleBean.getTagColor()));
                        noImgHolder.mItemInfoTvLabel.setText(articleBean.getTagName());
                    } else {
                        noImgHolder.mItemInfoTvLabel.setVisibility(View.GONE);
                    }

                    noImgHolder.mItemInfoTvCount.setText(articleBean.getViewNumber());
                    // The listener reports index, the position inside the recommendation list, not
                    // the adapter position. The receiver must look it up in that list.
                    noImgHolder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mRecommendArticalItemClickListener != null) {
                                mRecommendArticalItemClickListener.itemClick(index);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if (holder instanceof OneImgHolder) {
                OneImgHolder oneImgHolder = (OneImgHolder) holder;
                if (articleBean != null) {
                    // The single-image row uses image 0, which exists even for an article with no
                    // images, because of the padding above.
                    ImageLoader.with(mContext, oneImgHolder.mItemInfoIvPic, TeUtil.formatUrl(mContext, articleBean.getImageList().get(0), null, false), R.drawable.article_single_default_image);
                    // Only the exact string "1" shows the sound icon. Any other value hides it,
                    // and both branches set visibility because of recycling.
                    if (articleBean.getHasVideo().equals("1")) {
                        oneImgHolder.mItemInfoIvSound.setVisibility(View.VISIBLE);
                    } else {
                        oneImgHolder.mItemInfoIvSound.setVisibility(View.GONE);
                    }
                    oneImgHolder.mItemInfoTvTitle.setText(articleBean.getTitle());
                    if (articleBean.getIsShowTop()) {
                        oneImgHolder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                        oneImgHolder.mItemArticleTvTop.setText(articleBean.getTopContent());
                        oneImgHolder.mItemArticleTvTop.setTextColor(articleBean.getTopColor());
                    } else {
                        oneImgHolder.mItemArticleLlTop.setVisibility(View.GONE);
                    }
                    // Same tag-label handling as the text-only row: hidden for an empty name,
                    // otherwise outlined and coloured from the parsed tag colour.
                    if (!articleBean.getTagName().equals("")) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(55);
                        gradientDrawable.setColor(Color.parseColor("#ffffff"));
                        gradientDrawable.setStroke(1, Color.parseColor(articleBean.getTagColor()));
                        oneImgHolder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                        oneImgHolder.mItemInfoTvLabel.setBackgroundDrawable(gradientDrawable);
                        oneImgHolder.mItemInfoTvLabel.setTextColor(Color.parseColor(articleBean.getTagColor()));
                        oneImgHolder.mItemInfoTvLabel.setText(articleBean.getTagName());
                    } else {
                        oneImgHolder.mItemInfoTvLabel.setVisibility(View.GONE);
                    }
                    oneImgHolder.mItemInfoTvCount.setText(articleBean.getViewNumber());
                    oneImgHolder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mRecommendArticalItemClickListener != null) {
                                mRecommendArticalItemClickListener.itemClick(index);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

            } else if (holder instanceof ThreeImgHolder) {
                ThreeImgHolder threeImgHolder = (ThreeImgHolder) holder;
                if (articleBean != null) {
                    // The three-image row shows images 1 to 3 and skips image 0. Padding to five
                    // entries keeps get(3) in range when fewer than four images arrive.
                    ImageLoader.with(mContext, threeImgHolder.mItemInfoIv1, TeUtil.formatUrl(mContext, articleBean.getImageList().get(1), null, false), R.drawable.article_mult_default_image);
                    ImageLoader.with(mContext, threeImgHolder.mItemInfoIv2, TeUtil.formatUrl(mContext, articleBean.getImageList().get(2), null, false), R.drawable.article_mult_default_image);
                    ImageLoader.with(mContext, threeImgHolder.mItemInfoIv3, TeUtil.formatUrl(mContext, articleBean.getImageList().get(3), null, false), R.drawable.article_mult_default_image);
                    // As in the single-image row, the sound icon is shown only for "1" and reset
                    // otherwise, for recycled holders.
                    if (articleBean.getHasVideo().equals("1")) {
                        threeImgHolder.mItemInfoIvSound.setVisibility(View.VISIBLE);
                    } else {
                        threeImgHolder.mItemInfoIvSound.setVisibility(View.GONE);
                    }
                    if (articleBean.getIsShowTop()) {
                        threeImgHolder.mItemArticleLlTop.setVisibility(View.VISIBLE);
                        threeImgHolder.mItemArticleTvTop.setText(articleBean.getTopContent());
                        threeImgHolder.mItemArticleTvTop.setTextColor(articleBean.getTopColor());
                    } else {
                        threeImgHolder.mItemArticleLlTop.setVisibility(View.GONE);
                    }
                    threeImgHolder.mItemInfoTvTitle.setText(articleBean.getTitle());
                    threeImgHolder.mItemInfoTvContent.setText(articleBean.getDescription());
                    // Tag label drawn the same way as in the other recommendation rows.
                    // Color.parseColor needs a valid tag colour here too.
                    if (!articleBean.getTagName().equals("")) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(55);
                        gradientDrawable.setColor(Color.parseColor("#ffffff"));
                        gradientDrawable.setStroke(1, Color.parseColor(articleBean.getTagColor()));
                        threeImgHolder.mItemInfoTvLabel.setVisibility(View.VISIBLE);
                        threeImgHolder.mItemInfoTvLabel.setBackgroundDrawable(gradientDrawable);
                        threeImgHolder.mItemInfoTvLabel.setTextColor(Color.parseColor(articleBean.getTagColor()));
                        threeImgHolder.mItemInfoTvLabel.setText(articleBean.getTagName());
                    } else {
                        threeImgHolder.mItemInfoTvLabel.setVisibility(View.GONE);
                    }
                    threeImgHolder.mItemInfoTvCount.setText(articleBean.getViewNumber());
                    threeImgHolder.mItemInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mRecommendArticalItemClickListener != null) {
                                mRecommendArticalItemClickListener.itemClick(index);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if (holder instanceof BottomHolder) {
                BottomHolder bottomHolder = (BottomHolder) holder;
                if (articleBean != null) {
                    // For the bottom row the description is read as HTML, so markup in it is
                    // rendered as styled text instead of shown literally.
                    bottomHolder.mainFgTvBottom.setText(Html.fromHtml(articleBean.getDescription()));
                    bottomHolder.mainFgTvBottom.setTextColor(articleBean.getTopColor());
                    // setFlags replaces the paint's whole flag set with the underline flag, rather
                    // than adding the flag to the existing ones.
                    bottomHolder.mainFgTvBottom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    bottomHolder.mainFgTvBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The bottom row reports its recommendation index through the same
                            // listener as the article rows, so the receiver tells them apart by
                            // the entry at that index.
                            if (mRecommendArticalItemClickListener != null) {
                                mRecommendArticalItemClickListener.itemClick(index);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With recommendations on, the count is the sum of both lists. For example, 10 saved and 5
        // recommended gives 15 rows.
        if (isLoadRecomendArtical) {//包含推荐配置的列表
            return mArticleInfos.size() + mRecommendArticleBeans.size();
        } else {//去除推荐配置的列表

            // With recommendations off, only the saved list is counted, and a null saved list
            // counts as zero rows.
            return mArticleInfos == null ? 0 : mArticleInfos.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadRecomendArtical) {//包含推荐配置的列表
            // Saved rows always use one layout, whatever their content.
            if (position < mArticleInfos.size()) {
                return TYPE_NORMAL;
            }else{
                position = position - mArticleInfos.size();
            }
            // From here position is the recommendation index, so the modulo below counts within
            // that list and does not depend on how many saved rows come before.
            ArticleBean articleBean = mRecommendArticleBeans.get(position);

            if (articleBean != null) {
                // topType "8" and "9" override the repeating pattern. They are compared by string,
                // so a null topType simply falls through.
                if ("8".equals(articleBean.getTopType())) {//广告
                    return TYPE_AD;
                }
                if ("9".equals(articleBean.getTopType())) {//底部
                    return BOTTOM;
                }
                // Repeating pattern of eight. Offsets 3, 11, 19… get the three-image layout,
                // offsets 7, 15, 23… get the text layout, and every other offset gets the
                // single-image layout.
                int model = position % 8;
                if (model == 3) {
                    return TYPE_MORE;
                } else if (model == 7) {
                    return TYPE_NOPIC;
                } else {
                    return TYPE_SINGLE;
                }
            }

            // A null recommendation entry is given TYPE_NORMAL, and binding then skips it.
            return TYPE_NORMAL;
        } else {//去除推荐配置的列表
            return TYPE_NORMAL;
        }
    }

    /**
     * Receives the saved-list index of the tapped row.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

    /**
     * Receives the saved-list index of a long-pressed row. Having a listener set also makes the
     * long press count as consumed.
     */
    public interface ItemLongClickListener {
        void itemLongClick(int position);
    }

    /**
     * Receives an index into the recommendation list, from any of the four recommendation row
     * kinds.
     */
    public interface RecommendArticalItemClickListener {
        void itemClick(int position);
    }

    /**
     * Holder for saved-article rows. Its views are found once at creation and reused on every
     * rebind.
     */
    private class InformationViewHold extends RecyclerView.ViewHolder {
        private LinearLayout item_info_layout;
        private ImageView item_info_iv_pic;
        private TextView item_info_tv_title;
        private TextView item_info_tv_time;
        private TextView item_info_tv_label;

        private InformationViewHold(View itemView) {
            super(itemView);
            item_info_layout = (LinearLayout) itemView.findViewById(R.id.item_info_layout);
            item_info_iv_pic = (ImageView) itemView.findViewById(R.id.item_info_iv_pic);
            item_info_tv_title = (TextView) itemView.findViewById(R.id.item_info_tv_title);
            item_info_tv_time = (TextView) itemView.findViewById(R.id.item_info_tv_time);
            item_info_tv_label = (TextView) itemView.findViewById(R.id.item_info_tv_label);
        }
    }

    /**
     * Holder for the text-only recommendation layout, used for TYPE_NOPIC, TYPE_AD and unknown
     * types.
     */
    private class NoImgHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemArticleLlTop;
        private TextView mItemArticleTvTop;
        private LinearLayout mItemInfoLayout;
        private TextView mItemInfoTvTitle, mItemInfoTvContent, mItemInfoTvLabel, mItemInfoTvCount;

        private NoImgHolder(View itemView) {
            super(itemView);
            mItemArticleLlTop = (LinearLayout) itemView.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) itemView.findViewById(R.id.item_article_tv_top);
            mItemInfoLayout = (LinearLayout) itemView.findViewById(R.id.item_info_layout);
            mItemInfoTvTitle = (TextView) itemView.findViewById(R.id.item_info_tv_title);
            mItemInfoTvContent = (TextView) itemView.findViewById(R.id.item_info_tv_content);
            mItemInfoTvLabel = (TextView) itemView.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) itemView.findViewById(R.id.item_info_tv_count);

        }
    }

    /**
     * Holder for the single-image recommendation layout, including the sound icon toggled by
     * getHasVideo.
     */
    private class OneImgHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemArticleLlTop;
        private TextView mItemArticleTvTop;
        private LinearLayout mItemInfoLayout;
        private TextView mItemInfoTvTitle, mItemInfoTvLabel, mItemInfoTvCount;
        private ImageView mItemInfoIvPic, mItemInfoIvSound;

        private OneImgHolder(View itemView) {
            super(itemView);
            mItemArticleLlTop = (LinearLayout) itemView.findViewById(R.id.item_article_ll_top);
            mItemArticleTvTop = (TextView) itemView.findViewById(R.id.item_article_tv_top);
            mItemInfoLayout = (LinearLayout) itemView.findViewById(R.id.item_info_layout);
            mItemInfoIvPic = (ImageView) itemView.findViewById(R.id.item_info_iv_pic);
            mItemInfoIvSound = (ImageView) itemView.findViewById(R.id.item_info_iv_sound);
            mItemInfoTvTitle = (TextView) itemView.findViewById(R.id.item_info_tv_title);
            mItemInfoTvLabel = (TextView) itemView.findViewById(R.id.item_info_tv_label);
            mItemInfoTvCount = (TextView) itemView.findViewById(R.id.item_info_tv_count);

        }
    }

    /**
     * Holder for the three-image recommendation layout. The three image views receive padded-list
     * entries 1 to 3.
     */
    private class ThreeImgHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemArticleLlTop;
        private TextView mItemArticleTvTop;
        private LinearLayout mItemInfoLayout;
        private ImageView mItemInfoIv1, mItemInfoIv2, mItemInfoIv3, mItemInfoIvSound;
        private TextView mItemInfoTvTitle, mItemInfoTvContent, mItemInfoTvLabel, mItemInfoTvCount;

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

    /**
     * Holder for the bottom row. Its single text view carries the HTML description and the click
     * listener.
     */
    private class BottomHolder extends RecyclerView.ViewHolder {
        private TextView mainFgTvBottom;

        private BottomHolder(View itemView) {
            super(itemView);
            mainFgTvBottom = (TextView) itemView.findViewById(R.id.main_fg_tv_bottom);
        }
    }

}
