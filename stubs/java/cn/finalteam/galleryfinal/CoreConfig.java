/*
 * Stand-in for GalleryFinal 1.4.x (cn.finalteam:galleryfinal, not served by any registry): the
 * members the app calls. Picking runs through the system picker and camera (PickerActivity).
 */
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    private final Context mContext;
    private final ImageLoader mImageLoader;
    private final ThemeConfig mThemeConfig;
    private final boolean mDebug;
    private final FunctionConfig mFunctionConfig;

    private CoreConfig(Builder b) {
        mContext = b.mContext;
        mImageLoader = b.mImageLoader;
        mThemeConfig = b.mThemeConfig;
        mDebug = b.mDebug;
        mFunctionConfig = b.mFunctionConfig;
    }

    Context getContext() {
        return mContext;
    }

    public static class Builder {
        private final Context mContext;
        private final ImageLoader mImageLoader;
        private final ThemeConfig mThemeConfig;
        private boolean mDebug;
        private FunctionConfig mFunctionConfig;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mImageLoader = imageLoader;
            mThemeConfig = themeConfig;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            mFunctionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
