/*
 * Renders an incoming article message in the chat. A JSON array of articles is parsed: the first
 * fills the main card with image, title and an optional category tag, and up to two more appear as
 * extra title rows. Clicks on the card and on each extra row go to a listener with an index that
 * matches that article's position in the array, and each click is also reported to the Sensors
 * Data analytics SDK. The avatar is set separately, and only when a non-empty image address is
 * given.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.ArticalBean;
import com.brarilin.te.business.im.inter.IMItemClickListener;
import com.brarilin.te.common.widget.DoubliClickRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.List;

public class ImLeftArticalItem extends RelativeLayout {

    private CircleImageView mImLeftCivArticalImage;
    private ImageView mImIvLeftArticalImage;
    private TextView mImTvLeftArticalTitle;
    private TextView mImTvLeftArticalTags;
    private LinearLayout mImLlLeftArtical;
    private View mImVLeftLine;
    private View mImVLeftLine2;
    private TextView mImTvLeftArticalContent1;
    private TextView mImTvLeftArticalContent2;
    private DoubliClickRelativeLayout mImDcrlLeftArtical;
    private ImageView mImIvLeftReadStatus;
    private ImageView mImLeftIvMult;
    private RelativeLayout mImRlRightStatus;

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        this.mIMItemClickListener = IMItemClickListener;
    }

    /**
     * Read at click time rather than captured in init, so a listener set after construction still
     * receives clicks; while it is null, clicks are only tracked.
     */
    private IMItemClickListener mIMItemClickListener;

    public ImLeftArticalItem(Context context) {
        this(context, null);
    }

    public ImLeftArticalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftArticalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches the child views; it runs once, from the
     * three-argument constructor, which the other two constructors reach by chaining.
     */
    private void init(Context context) {
        View root = inflate(context, R.layout.item_im_left_artical_message, this);
        mImLeftCivArticalImage = (CircleImageView) root.findViewById(R.id.im_left_civ_artical_image);
        mImIvLeftArticalImage = (ImageView) root.findViewById(R.id.im_iv_left_artical_image);
        mImTvLeftArticalTitle = (TextView) root.findViewById(R.id.im_tv_left_artical_title);
        mImTvLeftArticalTags = (TextView) root.findViewById(R.id.im_tv_left_artical_tags);
        mImLlLeftArtical = (LinearLayout) root.findViewById(R.id.im_ll_left_artical);
        mImVLeftLine = root.findViewById(R.id.im_v_left_line);
        mImVLeftLine2 = root.findViewById(R.id.im_v_left_line_2);
        mImTvLeftArticalContent1 = (TextView) root.findViewById(R.id.im_tv_left_artical_content_1);
        mImTvLeftArticalContent2 = (TextView) root.findViewById(R.id.im_tv_left_artical_content_2);
        mImDcrlLeftArtical = (DoubliClickRelativeLayout) root.findViewById(R.id.im_dcrl_left_artical);
        mImIvLeftReadStatus = (ImageView) root.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) root.findViewById(R.id.im_left_iv_mult);
        mImRlRightStatus = (RelativeLayout) root.findViewById(R.id.im_rl_right_status);

        // The right-hand status block is hidden for every instance here, and nothing in this class
        // shows it again.
        mImRlRightStatus.setVisibility(View.GONE);
        mImLlLeftArtical.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    // Index 0 stands for the main card, which shows article 0 of the array.
                    mIMItemClickListener.onmMultViewClick(view, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImTvLeftArticalContent1.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    // Index 1 matches the first extra row, which shows the title of article 1.
                    mIMItemClickListener.onmMultViewClick(view, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImTvLeftArticalContent2.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    // Index 2 matches the second extra row, which shows the title of article 2.
                    mIMItemClickListener.onmMultViewClick(view, 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setHeadImage(String headImage) {
        // TextUtils.isEmpty is true for both null and empty strings, so either one leaves the
        // current avatar untouched.
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivArticalImage, headImage, R.drawable.common_translator_image);
        }
    }

    /**
     * Expects a JSON array of article objects; Gson builds the list from the generic type captured
     * by the anonymous TypeToken subclass, since a plain List class would lose the element type.
     */
    public void setArticalContent(String articalContent) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ArticalBean>>() {
        }.getType();
        List<ArticalBean> articalBeans = gson.fromJson(articalContent, type);
        // A null result or an empty array returns without touching any view, so the item keeps
        // whatever it showed before.
        if (articalBeans != null && articalBeans.size() > 0) {
            ArticalBean articalBean = articalBeans.get(0);
            ImageLoader.withNoInto(getContext(), mImIvLeftArticalImage, articalBean.getImage(), R.color.common_gray_9);
            mImTvLeftArticalTitle.setText(articalBean.getTitle());
            // The category tag is hidden when the category title is null or empty, and is
            // otherwise shown with that text.
            if (TextUtils.isEmpty(articalBean.getCateTitle())) {
                mImTvLeftArticalTags.setVisibility(View.GONE);
            } else {
                mImTvLeftArticalTags.setVisibility(View.VISIBLE);
                mImTvLeftArticalTags.setText(articalBean.getCateTitle());
            }
            // The array size picks how many extra rows and dividers appear: for example, 2
            // articles show row 1 with article 1's title and the first divider, while 3 articles
            // show both rows and both dividers.
            if (articalBeans.size() == 1) {
                mImTvLeftArticalContent1.setVisibility(View.GONE);
                mImTvLeftArticalContent2.setVisibility(View.GONE);
                mImVLeftLine.setVisibility(View.GONE);
                mImVLeftLine2.setVisibility(View.GONE);
            } else if (articalBeans.size() == 2) {
                mImTvLeftArticalContent1.setVisibility(View.VISIBLE);
                mImTvLeftArticalContent2.setVisibility(View.GONE);
                mImTvLeftArticalContent1.setText(articalBeans.get(1).getTitle());
                mImVLeftLine.setVisibility(VISIBLE);
                mImVLeftLine2.setVisibility(View.GONE);
            } else if (articalBeans.size() == 3) {
                mImTvLeftArticalContent1.setVisibility(View.VISIBLE);
                mImTvLeftArticalContent1.setText(articalBeans.get(1).getTitle());
                mImTvLeftArticalContent2.setVisibility(View.VISIBLE);
                mImTvLeftArticalContent2.setText(articalBeans.get(2).getTitle());
                mImVLeftLine.setVisibility(VISIBLE);
                mImVLeftLine2.setVisibility(VISIBLE);
            }

        }
    }
}
