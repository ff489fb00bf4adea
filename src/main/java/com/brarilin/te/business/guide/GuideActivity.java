/*
 * Shows the first-run guide as a swipeable ViewPager of three full-screen images chosen by app
 * language, and opens the main screen when the last image is tapped. onCreate inflates the layout
 * and binds views, then calls initData to fill the picture list before initView attaches the
 * adapter, so the adapter reads a filled list. On Android 6.0 and later, initData also asks for
 * storage and location permissions, and once storage is granted the app file paths are set up.
 * Back is ignored, so tapping the last image is the way forward.
 */
package com.brarilin.te.business.guide;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.newmain.view.NewMainActivity;
import com.brarilin.te.config.AppConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    /**
     * Drawable resource ids in page order, filled once in initData; the adapter reads it for both
     * the page count and each page's image.
     */
    private ArrayList<Integer> pics = new ArrayList<>();
    private TeApplication mTeApplication;
    /**
     * Request code matched in onRequestPermissionsResult; the request carries three permissions,
     * and the result handler looks at the first grant result.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 16;
    @BindView(R.id.guide_vp)
    ViewPager mGuideVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding has to follow setContentView, because the binder looks up guide_vp in the
        // inflated layout.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mTeApplication = (TeApplication) getApplicationContext();
        // Any language string containing "zh" picks the Chinese images; every other language gets
        // the English set.
        if (mTeApplication.getAppLanguage().contains("zh")) {
            pics.add(R.drawable.guide_one_zh_1);
            pics.add(R.drawable.guide_one_zh_2);
            pics.add(R.drawable.guide_one_zh_3_a);
        } else {
            pics.add(R.drawable.guide_one_en_1);
            pics.add(R.drawable.guide_one_en_2);
            pics.add(R.drawable.guide_one_en_3_a);
        }
        // Runtime permission prompts exist from API 23; on older devices permissions are granted
        // at install, so this block is skipped.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
            // The prompt is shown when storage is not yet granted; the two location permissions
            // are asked in the same request but are not checked here.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void initView() {
        GuideAdapter guideAdapter = new GuideAdapter();
        mGuideVp.setAdapter(guideAdapter);
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // storage is writable now, so the app file paths can be set up
                    AppConfig.getInstance().initAPPFilePath(getApplicationContext());
                }
        }
    }

    /**
     * 屏蔽掉返回键
     */
    @Override
    public void onBackPressed() {
        return;
    }


    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With the three images added in initData this returns 3; a null list would give an
            // empty pager.
            return pics == null ? 0 : pics.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A new ImageView is built for each page and added to the pager; destroyItem removes
            // that same view, and isViewFromObject matches pages by identity.
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(GuideActivity.this)
                    .load(pics.get(position))
                    .into(imageView);
            // Only the last page, position 2 of 3, gets a click listener; tapping it opens
            // NewMainActivity and writes show_guide_act as false in sp_app_config.
            if (position == pics.size() - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        goActivity(NewMainActivity.class, true);
                        PreferenceHelper.write(getApplicationContext(), "sp_app_config", "show_guide_act", false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
