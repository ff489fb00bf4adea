/*
 * Stand-in for the NiftyNotification library (not served on Maven Central): a banner with an icon
 * and a line of text that slides in at the top of a view group of an activity, stays for the
 * configured time and then leaves. Own code, written from the app's callers.
 */
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyNotificationView {

    private final ViewGroup mParent;
    private final LinearLayout mBanner;
    private final ImageView mIcon;
    private final Configuration mConfiguration;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            mBanner.animate().translationY(-mBanner.getHeight()).setDuration(mConfiguration.animDuration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mParent.removeView(mBanner);
                        }
                    });
        }
    };

    private NiftyNotificationView(Activity activity, CharSequence text, int viewGroupId, Configuration cfg) {
        mParent = (ViewGroup) activity.findViewById(viewGroupId);
        mConfiguration = cfg;
        float density = activity.getResources().getDisplayMetrics().density;
        int height = (int) (cfg.viewHeight * density);
        mBanner = new LinearLayout(activity);
        mBanner.setOrientation(LinearLayout.HORIZONTAL);
        mBanner.setBackgroundColor(cfg.backgroundColor);
        mIcon = new ImageView(activity);
        mIcon.setBackgroundColor(cfg.iconBackgroundColor);
        mIcon.setVisibility(View.GONE);
        mBanner.addView(mIcon, new LinearLayout.LayoutParams(height, height));
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(cfg.textColor);
        textView.setMaxLines(cfg.textLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(cfg.textGravity);
        int padding = (int) (cfg.textPadding * density);
        textView.setPadding(padding, padding, padding, padding);
        mBanner.addView(textView, new LinearLayout.LayoutParams(0, height, 1));
    }

    /**
     * The effect argument is ignored in this stub, which always slides the banner down from the
     * top. The library instead animates according to the Effects value passed.
     */
    public static NiftyNotificationView build(Activity activity, CharSequence text, Effects effect,
                                              int viewGroupId, Configuration cfg) {
        return new NiftyNotificationView(activity, text, viewGroupId, cfg);
    }

    public NiftyNotificationView setIcon(int resId) {
        mIcon.setImageResource(resId);
        mIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyNotificationView setOnClickListener(View.OnClickListener listener) {
        mBanner.setOnClickListener(listener);
        return this;
    }

    public void show() {
        if (mBanner.getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        mParent.addView(mBanner, lp);
        int height = mBanner.getChildAt(1).getLayoutParams().height;
        mBanner.setTranslationY(-height);
        mBanner.animate().translationY(0).setDuration(mConfiguration.animDuration);
        mBanner.postDelayed(mHide, mConfiguration.animDuration + mConfiguration.displayDuration);
    }
}
