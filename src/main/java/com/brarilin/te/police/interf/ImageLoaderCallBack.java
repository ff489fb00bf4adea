/*
 * Lets a caller follow one image load: a failure with its reason, the finished bitmap, or current
 * and total progress counts.
 */
package com.brarilin.te.police.interf;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Progress and result of a picture that ImageLoaderUtils loads.
 */
public interface ImageLoaderCallBack {
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onProgressUpdate(String imageUri, View view, int current, int total);
}
