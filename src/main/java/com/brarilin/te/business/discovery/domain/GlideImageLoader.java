/*
 * Supplies the banner widget's ImageLoader with a Glide-based displayImage. It loads any path
 * Glide accepts as a bitmap and shows the default article image while loading and on failure.
 */
package com.brarilin.te.business.discovery.domain;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brarilin.te.R;
import com.brarilin.te.common.widget.banner.loader.ImageLoader;

/**
 * 功能：轮播图使用glide加载图片
 */
public class GlideImageLoader extends ImageLoader {

    public GlideImageLoader() {
        super();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Using the application context ties the request to the app's lifetime instead of to the
        // calling screen.
        Glide.with(context.getApplicationContext())
                .load(path)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原图和转换后的图
                .placeholder(R.drawable.article_top_default_image)
                .error(R.drawable.article_top_default_image)
                .into(imageView);
    }
}
