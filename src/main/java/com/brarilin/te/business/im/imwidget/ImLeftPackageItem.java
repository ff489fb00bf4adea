/*
 * Renders an incoming package offer in the chat. A JSON object is parsed into a package whose
 * title, description and price fill the card, and the price format is chosen by the app's
 * language. A single tap on the card goes to a listener that can be set at any time and is also
 * reported to the Sensors Data analytics SDK. The avatar is set on its own, and only for a
 * non-empty image address.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.PackageBean;
import com.brarilin.te.business.im.inter.IMItemClickListener;
import com.brarilin.te.common.widget.DoubliClickRelativeLayout;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImLeftPackageItem extends RelativeLayout {

    CircleImageView mImLeftCivPackageImage;
    TextView mImTvLeftPackageName;
    TextView mImTvLeftPackageInfo;
    View mImVLeftLine;
    TextView mImTvLeftPackagePrice;
    Button mImBtLeftGoBuy;
    DoubliClickRelativeLayout mImDcrlLeftPackage;
    ImageView mImIvLeftReadStatus;
    ImageView mImLeftIvMult;
    RelativeLayout mImRlRightStatus;

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        this.mIMItemClickListener = IMItemClickListener;
    }

    /**
     * Read when a tap arrives, so it may be set or replaced after construction; while it is null,
     * taps are only tracked.
     */
    private IMItemClickListener mIMItemClickListener;

    public ImLeftPackageItem(Context context) {
        this(context, null);
    }

    public ImLeftPackageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftPackageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.item_im_left_package_message, this);
        mImLeftCivPackageImage = (CircleImageView) root.findViewById(R.id.im_left_civ_package_image);
        mImTvLeftPackageName = (TextView) root.findViewById(R.id.im_tv_left_package_name);
        mImTvLeftPackageInfo = (TextView) root.findViewById(R.id.im_tv_left_package_info);
        mImVLeftLine = root.findViewById(R.id.im_v_left_line);
        mImTvLeftPackagePrice = (TextView) root.findViewById(R.id.im_tv_left_package_price);
        mImBtLeftGoBuy = (Button) root.findViewById(R.id.im_bt_left_go_buy);
        mImDcrlLeftPackage = (DoubliClickRelativeLayout) root.findViewById(R.id.im_dcrl_left_package);
        mImIvLeftReadStatus = (ImageView) root.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) root.findViewById(R.id.im_left_iv_mult);
        mImRlRightStatus = (RelativeLayout) root.findViewById(R.id.im_rl_right_status);

        // The right-hand status block starts hidden for every instance, and nothing in this class
        // shows it again.
        mImRlRightStatus.setVisibility(View.GONE);
        // Only the single-tap callback is registered, so from this class the card forwards no
        // other gesture.
        mImDcrlLeftPackage.setSingleOnclickListener(new DoubliClickRelativeLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setHeadImage(String headImage) {
        // Null and empty addresses both leave the current avatar as it is.
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivPackageImage, headImage, R.drawable.common_translator_image);
        }
    }

    public void setPackageContent(String packageContent) {
        Gson gson = new Gson();
        // Expects a single JSON object, not an array; Gson maps its fields onto PackageBean by
        // name.
        PackageBean packageBean = gson.fromJson(packageContent, PackageBean.class);
        mImTvLeftPackageName.setText(packageBean.getTitle());
        mImTvLeftPackageInfo.setText(packageBean.getDescription());
        // The language code is matched by substring, so any value containing zh, such as zh-CN,
        // takes the first format, and anything else, for example en, takes the second.
        if (TeUtil.getTeApplication(getContext()).getAppLanguage().contains("zh")) {
            // The price is passed as the only argument of the language-specific format string from
            // resources.
            mImTvLeftPackagePrice.setText(String.format(getContext().getString(R.string.common_money_zh), packageBean.getPrice()));
        } else {
            mImTvLeftPackagePrice.setText(String.format(getContext().getString(R.string.common_money_en), packageBean.getPrice()));
        }
    }
}
