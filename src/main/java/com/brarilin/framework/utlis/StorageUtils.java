package com.brarilin.framework.utlis;

import android.content.Context;

import java.io.File;

/**
 * The app's own cache folder; the same rule as Universal-Image-Loader's StorageUtils (external
 * storage when mounted and writable by the app, else the internal cache).
 */
public class StorageUtils {

    /**
     * Same simple name as the library class, so the library one is written fully qualified.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
