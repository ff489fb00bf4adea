/*
 * A white RelativeLayout for the main page that shows one recommended translator's avatar,
 * nickname and remark, using the main-fragment item layout. Construction inflates that layout and
 * binds its child views, and setTranslatorInfo fills them and stores the bean. Tapping the
 * translator row passes the stored bean to the OnItemClickListener, if one is set, and then
 * reports the click to Sensors analytics. Unlike the destination variant, it shows the remark
 * rather than the words, with a string resource standing in when the remark is empty.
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
 * 主页译者页
 */

public class MainCommendedTranstorView extends RelativeLayout {

    CircleImageView mMainFgCivTranslatorImage;
    TextView mMainFgTvTranslatorName;
    TextView mMainFgTvTranslatorBetterPoint;
    LinearLayout mMainFgLlTranslator;
    private CommenedTranslatorInfo mTranslatorInfo;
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
     * Both shorter constructors funnel into the three-argument one, which is the only place init
     * runs.
     */
    public MainCommendedTranstorView(Context context) {
        this(context, null);
    }

    public MainCommendedTranstorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainCommendedTranstorView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_main_fg_commended_translator, this);
        setBackgroundResource(R.color.white);
        initView();
    }

    private void initView() {
        // These lookups rely on init having already inflated and attached the layout; an id absent
        // from it would leave a null field and fail when the click listener is set.
        mMainFgLlTranslator = (LinearLayout) findViewById(R.id.main_fg_ll_translator);
        mMainFgCivTranslatorImage = (CircleImageView) findViewById(R.id.main_fg_civ_translator_image);
        mMainFgTvTranslatorName = (TextView) findViewById(R.id.main_fg_tv_translator_name);
        mMainFgTvTranslatorBetterPoint = (TextView) findViewById(R.id.main_fg_tv_translator_better_point);
        mMainFgLlTranslator.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Before any non-null setTranslatorInfo call, the listener receives null here.
                    mOnItemClickListener.onItemClick(mTranslatorInfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTranslatorInfo(CommenedTranslatorInfo translatorInfo) {
        // Null input returns early, so the views keep whatever they showed before.
        if (translatorInfo == null) return;
        mTranslatorInfo = translatorInfo;

        if (TextUtils.isEmpty(mTranslatorInfo.getImage())) {
            mMainFgCivTranslatorImage.setImageResource(R.drawable.common_translator_image);
        } else {
            // The default avatar doubles as the loader's fallback, so a failed load looks the same
            // as having no image URL.
            ImageLoader.withNoInto(getContext(), mMainFgCivTranslatorImage, mTranslatorInfo.getImage(), R.drawable.common_translator_image);
        }
        // A null nickname is shown by TextView as empty text.
        mMainFgTvTranslatorName.setText(translatorInfo.getNickName());
        // A null or empty remark falls back to the recommend_translator_empty_remrk resource
        // rather than leaving the line empty.
        if (TextUtils.isEmpty(translatorInfo.getRemark())) {
            mMainFgTvTranslatorBetterPoint.setText(R.string.recommend_translator_empty_remrk);
        } else {
            mMainFgTvTranslatorBetterPoint.setText(translatorInfo.getRemark());
        }
    }
}
