/*
 * Stacks a ViewPager, a centred play mark and a bottom info bar in one frame. The setters only
 * store references, and start() must come after them, because it builds the adapter, hides or
 * shows the bar and fills page 0's info. Later page changes refresh the info through the page
 * listener. A main-thread handler drives auto-advance, and stopAutoPlay or releaseBanner must be
 * called to end it.
 */
package com.brarilin.te.common.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.te.common.widget.banner.listener.OnBannerListener;
import com.brarilin.te.common.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged image carousel. Images, titles, labels and video flags are parallel lists matched by
 * index; a page whose flag is "1" shows a play mark. With any style but 0 the title,
 * label and "position/count" of the current page are shown at the bottom. After start() the pages
 * advance every 3 s until stopAutoPlay() or releaseBanner().
 */
public class Banner extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mInfoLayout;
    private final TextView mTitleView;
    private final TextView mLabelView;
    private final TextView mNumView;
    private final TextView mVideoView;
    /**
     * Bound to the main looper, so the task touches the ViewPager on the UI thread whichever
     * thread calls startAutoPlay.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private List<String> mLabels = new ArrayList<>();
    private List<String> mHasVideos = new ArrayList<>();
    private int mBannerStyle;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private boolean mAutoPlay;

    /**
     * Moves one page forward with wrap-around. With 3 images on page 2, (2 + 1) % 3 = 0, so it
     * slides back to the first page. The task posts itself again only while auto-play is on and
     * there is more than one image, so a single-image banner or a stopped banner ends the chain.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (mAutoPlay && count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // The pager is added first, so the play mark and the info bar, added after it, draw on top
        // of it.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mVideoView = new TextView(context);
        mVideoView.setText("\u25B6");
        mVideoView.setTextColor(Color.WHITE);
        mVideoView.setTextSize(32);
        mVideoView.setVisibility(GONE);
        addView(mVideoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mInfoLayout = new LinearLayout(context);
        mInfoLayout.setOrientation(LinearLayout.VERTICAL);
        mInfoLayout.setBackgroundColor(0x66000000);
        // 8 dp turned into pixels. At density 2 that gives 16 px at the sides and 8 px at the top
        // and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mInfoLayout.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = newInfoText(context, 16);
        mLabelView = newInfoText(context, 12);
        mNumView = newInfoText(context, 12);
        mNumView.setGravity(Gravity.END);
        mInfoLayout.addView(mTitleView);
        mInfoLayout.addView(mLabelView);
        mInfoLayout.addView(mNumView);
        addView(mInfoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Keeps the title, label, counter and play mark in step with swipes and with auto-advance.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
    }

    private static TextView newInfoText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(sp);
        textView.setSingleLine(true);
        return textView;
    }

    public Banner setImages(List<?> images) {
        // Null becomes an empty list, so the size() and isEmpty() calls in the adapter and in
        // showPageInfo never meet null. The list is kept by reference.
        mImages = images != null ? images : new ArrayList<>();
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles != null ? titles : new ArrayList<String>();
        return this;
    }

    public Banner setBannerLabels(List<String> labels) {
        mLabels = labels != null ? labels : new ArrayList<String>();
        return this;
    }

    public Banner setBannerHasVideos(List<String> hasVideos) {
        mHasVideos = hasVideos != null ? hasVideos : new ArrayList<String>();
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        mViewPager.setAdapter(new BannerAdapter());
        // Jumps to the first page without animation.
        mViewPager.setCurrentItem(0, false);
        // The bar is hidden for style 0 or when there are no images.
        mInfoLayout.setVisibility(mBannerStyle == 0 || mImages.isEmpty() ? GONE : VISIBLE);
        // The bar is filled directly here, so it is right before any page change is reported.
        showPageInfo(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        // Any pending task is removed before posting, so repeated starts keep a single chain
        // instead of stacking tasks that would advance faster.
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_DELAY);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    public void releaseBanner() {
        stopAutoPlay();
        // Clears everything posted to this handler, not only the auto-play task. Call it when the
        // banner's screen goes away.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showPageInfo(int position) {
        mTitleView.setText(itemAt(mTitles, position));
        String label = itemAt(mLabels, position);
        mLabelView.setText(label);
        // An empty label takes no space in the bar.
        mLabelView.setVisibility(label.length() == 0 ? GONE : VISIBLE);
        // The counter is 1-based: position 0 of 5 images shows "1/5".
        mNumView.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
        String hasVideo = itemAt(mHasVideos, position);
        mVideoView.setVisibility("1".equals(hasVideo) ? VISIBLE : GONE);
    }

    /**
     * Returns "" for an index out of range or a null entry. Because of this, the title, label and
     * video lists may be shorter than the image list.
     */
    private static String itemAt(List<String> list, int position) {
        if (position < 0 || position >= list.size() || list.get(position) == null) {
            return "";
        }
        return list.get(position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is made for each page. When no loader is set, the page stays blank
            // but still takes clicks.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes the 0-based index into the image list that this page was made
                        // for.
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Object is the ImageView returned by instantiateItem, matched by identity in
            // isViewFromObject.
            container.removeView((View) object);
        }
    }
}
