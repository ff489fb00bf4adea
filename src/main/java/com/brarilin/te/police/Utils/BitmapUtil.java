package com.brarilin.te.police.Utils;

import android.content.Context;
import android.graphics.Bitmap;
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

    /**
     * A screen-sized JPEG copy of the picture in the compressed photo folder (the program's
     * BitmapUtil makes it); the original path when it cannot be made.
     */
    public static String compress(Context context, String path) {
        // Without a path or a compressed-photo folder the input path comes back unchanged, so
        // callers always have something to send.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(AppConfig.COMPRESS_PHOTO_PATH)) {
            return path;
        }
        return com.brarilin.framework.utlis.BitmapUtil.compressOnlyScanle(context, path, AppConfig.COMPRESS_PHOTO_PATH);
    }

    /** Writes the picture to path (PNG), making its folder when needed. */
    public static boolean saveBitmapToLocal(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // A folder that cannot be made fails before any stream is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Removes the partial file after a failed write.
            file.delete();
            return false;
        }
    }
}
