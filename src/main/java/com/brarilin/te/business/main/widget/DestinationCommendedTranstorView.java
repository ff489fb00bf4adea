/*
 * A white RelativeLayout that shows one recommended translator's avatar, nickname and words, built
 * from the destination tab's item layout. Construction inflates the layout and looks up its child
 * views. setTranslatorInfo then fills those views and keeps the bean. A tap on the translator row
 * hands that same bean to the registered OnItemClickListener and then reports the click to Sensors
 * analytics.
 */
package com.brarilin.te.business.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.common.bean.CommenedTranslatorInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 目的地tab的推荐译者widget
 */

public class DestinationCommendedTranstorView extends RelativeLayout {

    CircleImageView mMainFgCivTranslatorImage;
    TextView mMainFgTvTranslatorName;
    TextView mMainFgTvTranslatorBetterPoint;
    LinearLayout mMainFgLlTranslator;
    private CommenedTranslatorInfo mTranslatorInfo;
    /**
     * Optional; while it is null, a tap only records the analytics click.
     */
    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CommenedTranslatorInfo translatorInfo);
    }

    /**
     * The shorter constructors chain down to the three-argument one, so every creation path runs
     * init exactly once.
     */
    public DestinationCommendedTranstorView(Context context) {
        this(context, null);
    }

    public DestinationCommendedTranstorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DestinationCommendedTranstorView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Passing this as the root attaches the inflated layout as a child of this view. The
        // findViewById calls in initView must come after it, or they find nothing.
        LayoutInflater.from(context).inflate(R.layout.item_destination_commended_translator, this);
        setBackgroundResource(R.color.white);
        initView();
    }

    private void initView() {
        mMainFgLlTranslator = (LinearLayout) findViewById(R.id.main_fg_ll_translator);
        mMainFgCivTranslatorImage = (CircleImageView) findViewById(R.id.main_fg_civ_translator_image);
        mMainFgTvTranslatorName = (TextView) findViewById(R.id.main_fg_tv_translator_name);
        mMainFgTvTranslatorBetterPoint = (TextView) findViewById(R.id.main_fg_tv_translator_better_point);
        mMainFgLlTranslator.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // mTranslatorInfo stays null until setTranslatorInfo receives a non-null bean,
                    // so a tap before that passes null to the listener.
                    mOnItemClickListener.onItemClick(mTranslatorInfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTranslatorInfo(CommenedTranslatorInfo translatorInfo) {
        // A null bean is ignored, leaving the previously shown translator and the stored bean
        // untouched.
        if (translatorInfo == null) return;
        mTranslatorInfo = translatorInfo;

        // A null or empty image URL shows the bundled default avatar directly; otherwise the
        // loader gets the same drawable as its fallback.
        if (TextUtils.isEmpty(mTranslatorInfo.getImage())) {
            mMainFgCivTranslatorImage.setImageResource(R.drawable.common_translator_image);
        } else {
            ImageLoader.withNoInto(getContext(), mMainFgCivTranslatorImage, mTranslatorInfo.getImage(), R.drawable.common_translator_image);
        }
        mMainFgTvTranslatorName.setText(translatorInfo.getNickName());
        mMainFgTvTranslatorBetterPoint.setText(translatorInfo.getWords());
    }
}
