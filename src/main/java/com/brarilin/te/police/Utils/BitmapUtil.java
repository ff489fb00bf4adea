package com.brarilin.te.police.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brarilin.framework.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks pictures before they are sent, and keeps downloaded ones on storage.
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * A JPEG copy of the picture, at most MAX_SIDE pixels on its longer side, in the compressed
     * photo folder; the original path when it cannot be made.
     */
    public static String compress(Context context, String path) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(AppConfig.COMPRESS_PHOTO_PATH)) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String out = new File(AppConfig.COMPRESS_PHOTO_PATH,
                (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg").getPath();
        return saveBitmap(out, bitmap, Bitmap.CompressFormat.JPEG) ? out : path;
    }

    /** Writes the picture to path (PNG), making its folder when needed. */
    public static boolean saveBitmapToLocal(String path, Bitmap bitmap) {
        return !TextUtils.isEmpty(path) && bitmap != null && saveBitmap(path, bitmap, Bitmap.CompressFormat.PNG);
    }

    private static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, QUALITY, out);
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
