/*
 * Splits the joined paths into an array and pages them with a PagerAdapter that builds one
 * ImageView per page. It opens the requested page only when that index is in range.
 */
package com.brarilin.te.police.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.base.BaseActivity;
import com.brarilin.te.police.http.Utlis.ImageLoaderUtils;

/**
 * The chat's pictures full screen, one per page, opened at the tapped one. Extras: "image_url",
 * the pictures' local paths joined by commas, and "position", the page to open.
 */
public class PictureActivity extends BaseActivity {
    private ViewPager pictureVp;
    /**
     * Starts empty, so a missing or empty extra gives zero pages instead of a null array.
     */
    private String[] paths = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        initView();
        initData();
    }

    @Override
    public void initView() {
        pictureVp = (ViewPager) findViewById(R.id.picture_vp);
    }

    @Override
    public void initData() {
        String joined = getIntent().getStringExtra("image_url");
        if (!TextUtils.isEmpty(joined)) {
            // "a.jpg,b.jpg" becomes two pages. split drops trailing empty strings, so a trailing
            // comma adds no page.
            paths = joined.split(",");
        }
        pictureVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PictureActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping a picture closes the viewer.
                image.setOnClickListener(v -> finish());
                String path = paths[position];
                String uri = path.contains("://") ? path : "file://" + path;
                ImageLoaderUtils.getImageLoaderUtils(PictureActivity.this).displayImageView(uri, image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // An index out of range leaves the first page showing. For example, position 5 with 3
        // paths stays on page 0.
        if (position >= 0 && position < paths.length) {
            pictureVp.setCurrentItem(position);
        }
    }
}
