/*
 * Wraps the Universal Image Loader's ImageLoader behind one shared instance that applies a fixed
 * configuration and a default set of display options. getImageLoaderUtils fetches the library
 * loader and configures it on first use. Every display, cancel and clear method then calls that
 * loader, so getImageLoaderUtils must run before any instance method. Display methods use either
 * the shared options (gray placeholders, memory and disk caching, rounded corners) or options
 * passed in. The callback variants forward failure, completion and progress to an
 * ImageLoaderCallBack, and helpers build scheme-prefixed URIs for files, assets, drawables and
 * content providers.
 */
package com.brarilin.te.police.http.Utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.interf.ImageLoaderCallBack;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageLoaderUtils {

    /**
     * Library loader; null until the first getImageLoaderUtils, and every instance method
     * dereferences it.
     */
    private static ImageLoader mImageLoader;

    //单例
    private static ImageLoaderUtils mImageLoaderUtils = new ImageLoaderUtils();

    /**
     * Options for the overloads that take none; built in initImageLoad, so null before it has run.
     */
    private static DisplayImageOptions mDisplayImageOptions;

    /**
     * 私有化构造方法
     */
    private ImageLoaderUtils() {

    }

    /**
     * 获取唯一的实例对象
     */
    public static ImageLoaderUtils getImageLoaderUtils(Context context) {
        // The null check means configuration happens once; the context passed to later calls is
        // not used.
        if (mImageLoader == null) {
            mImageLoader = ImageLoader.getInstance();
            initImageLoad(context);
        }
        return mImageLoaderUtils;
    }

    /**
     * 初始化
     */
    public static void initImageLoad(Context context) {

        // Needs mImageLoader already assigned, as getImageLoaderUtils does before calling it; the
        // init at the end dereferences that field. Both memory cache limits are 2 * 1024 * 1024 =
        // 2,097,152 bytes. Each call also rebuilds mDisplayImageOptions.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .denyCacheImageMultipleSizesInMemory() //图片不缓存为多个尺寸
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 按使用频率限制的内存缓存，2MB
                .memoryCacheSize(2 * 1024 * 1024).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs() // Remove for releaseapp
                .build();
        // 配置显示图片设置
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.shape_gray) //加载中图座 此为全局设置
                .showImageForEmptyUri(R.drawable.shape_gray) //加载图片URI为空时失败图片 此为全局设置
                .showImageOnFail(R.drawable.shape_gray) //加载失败图座 此为全局设置
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片,圆角半径为20
                .build();

        // Only the configuration goes to the loader; mDisplayImageOptions is passed on each call
        // instead, so the configured default options stay createSimple.
        mImageLoader.init(config);
    }

    /**
     * 显示单张图片
     *
     * @param imageUrls
     * @param imageView
     */
    public void displayImageView(String imageUrls, ImageView imageView) {
        // Uses the shared options, so a null or empty URL shows the gray placeholder and loaded
        // images are cached in memory and on disk.
        mImageLoader.displayImage(imageUrls, imageView, mDisplayImageOptions);
    }

    /**
     * 显示单张图片
     *
     * @param imageUrls
     * @param imageView
     */
    public void displayImageView(String imageUrls, final ImageView imageView, final DisplayImageOptions options) {
        // The caller's options replace the shared ones entirely, so placeholders, caching and
        // rounding apply only if the caller set them.
        mImageLoader.displayImage(imageUrls, imageView, options);
    }

    /**
     * 显示单张图片,带回调
     *
     * @param imageUrls
     * @param imageView
     */
    public void displayImageView(String imageUrls, final ImageView imageView, final ImageLoaderCallBack mImageLoaderCallBack) {
        // Start and cancellation are dropped, so a cancelled load reaches the callback neither as
        // a failure nor as a completion; mImageLoaderCallBack is dereferenced on every other
        // event.
        mImageLoader.displayImage(imageUrls, imageView, mDisplayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImageLoaderCallBack.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImageLoaderCallBack.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                mImageLoaderCallBack.onProgressUpdate(imageUri, view, current, total);
            }
        });
    }

    /**
     * 显示单张图片,带回调
     *
     * @param imageUrls
     * @param imageView
     */
    public void displayImageView(String imageUrls, final ImageView imageView, DisplayImageOptions options, final ImageLoaderCallBack mImageLoaderCallBack) {
        // Same forwarding as the overload above, with the caller's options in place of the shared
        // ones.
        mImageLoader.displayImage(imageUrls, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImageLoaderCallBack.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImageLoaderCallBack.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                mImageLoaderCallBack.onProgressUpdate(imageUri, view, current, total);
            }
        });
    }

    /**
     * 显示本地或网络图片,非http地址按本地文件处理
     */
    public void displayLocalAndHttpImageView(String imageUrls, final ImageView imageView, final ImageLoaderCallBack mImageLoaderCallBack) {
        String uri = (!TextUtils.isEmpty(imageUrls) && !imageUrls.contains("http")) ? "file://" + imageUrls : imageUrls;
        // Forwards failure, completion and progress as displayImageView does; start and
        // cancellation are not reported.
        mImageLoader.displayImage(uri, imageView, mDisplayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImageLoaderCallBack.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImageLoaderCallBack.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                mImageLoaderCallBack.onProgressUpdate(imageUri, view, current, total);
            }
        });
    }

    /**
     * 显示本地或网络图片,非http地址按本地文件处理
     */
    public void displayLocalAndHttpImageView(String imageUrls, final ImageView imageView, DisplayImageOptions options, final ImageLoaderCallBack mImageLoaderCallBack) {
        // Same path-to-URI rule and forwarding as the previous method, but with the caller's
        // options.
        String uri = (!TextUtils.isEmpty(imageUrls) && !imageUrls.contains("http")) ? "file://" + imageUrls : imageUrls;
        mImageLoader.displayImage(uri, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImageLoaderCallBack.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImageLoaderCallBack.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                mImageLoaderCallBack.onProgressUpdate(imageUri, view, current, total);
            }
        });
    }

    /**
     * 本地存储中的图片
     *
     * @param uri
     */
    public void displayFromSDCard(String uri, ImageView imageView) {
        mImageLoader.displayImage("file://" + uri, imageView);
    }

    /**
     * 访问项目中assets目录下的图片
     */
    public void dispalyFromAssets(String imageName, ImageView imageView) {
        mImageLoader.displayImage("assets://" + imageName, imageView);
    }

    /**
     * 访问项目中res中的drawable资源
     */
    public void displayFromDrawable(int imageId, ImageView imageView) {
        // The resource id is appended as a decimal number; default options apply here too.
        mImageLoader.displayImage("drawable://" + imageId, imageView);
    }

    /**
     * 访问其他应用中的图片资源
     *
     * @param uri
     */
    public void displayFromContent(String uri, ImageView imageView) {
        mImageLoader.displayImage("content://" + uri, imageView);
    }

    /**
     * 取消加载
     *
     * @param mImageView
     */
    public void cancleLoader(ImageView mImageView) {
        // Stops the pending load bound to this view; a callback overload then reports nothing,
        // since cancellation is not forwarded.
        mImageLoader.cancelDisplayTask(mImageView);
    }

    /**
     * 清理缓存
     */
    public void clearCacher() {
        // Clears only the disk cache; images already held in memory can still be shown.
        mImageLoader.clearDiskCache();
    }

    /**
     * 清理内存
     */
    public void clearMemoryCache() {
        // Clears the in-memory cache; files on disk stay.
        mImageLoader.clearMemoryCache();
        mImageLoader.getMemoryCache();
    }

}
