package com.brarilin.framework.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.brarilin.framework.interf.ImageCompressCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture scaling and compression.
 */
public class BitmapUtil {
    /**
     * Target size of compressToAssignSize, in bytes.
     */
    private static final int ASSIGN_SIZE = 200 * 1024;
    /**
     * Quality never goes below this, so the result may still exceed ASSIGN_SIZE.
     */
    private static final int MIN_QUALITY = 10;

    /**
     * Decodes the file scaled down (by powers of two) so that it is not much larger than the
     * screen; null when it is no picture.
     */
    public static Bitmap getBitmapFromFile(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
        int sample = 1;
        // Example: a 4000 px long side on a 1920 px screen. 4000/2 = 2000 ≥ 1920 gives 2; 4000/4 =
        // 1000 stops; the decoded side is about 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Writes a screen-sized JPEG copy of the picture into dstDir under the source's name and
     * returns its path; the source path when the picture cannot be read or written.
     */
    public static String compressOnlyScanle(Context context, String srcPath, String dstDir) {
        Bitmap bitmap = getBitmapFromFile(context, srcPath);
        if (bitmap == null) {
            return srcPath;
        }
        File target = new File(dstDir, FileUtil.getFileName(srcPath));
        try {
            // Quality 100, so only scaling shrinks the file. The copy keeps the source's name and
            // extension.
            writeJpeg(bitmap, 100, target);
            return target.getAbsolutePath();
        } catch (IOException e) {
            TLog.e("compressOnlyScanle " + e);
            return srcPath;
        } finally {
            // Only the file path is returned, so the bitmap is released in every case.
            bitmap.recycle();
        }
    }

    /**
     * Scales the picture to the screen and lowers the JPEG quality until the copy in dstDir is at
     * most ASSIGN_SIZE; reports the copy's path, or the source path on failure.
     */
    public static void compressToAssignSize(Context context, String srcPath, String dstDir, ImageCompressCallBack callBack) {
        Bitmap bitmap = getBitmapFromFile(context, srcPath);
        if (bitmap == null) {
            callBack.fail(srcPath);
            return;
        }
        try {
            int quality = 100;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps 100, 90 … 10: at most ten encodings in all.
            while (out.size() > ASSIGN_SIZE && quality > MIN_QUALITY) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            String name = FileUtil.getFileName(srcPath);
            int dot = name.lastIndexOf('.');
            // The extension becomes .jpg. A name whose only dot is the first character is kept
            // whole.
            File target = new File(dstDir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(target);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
            callBack.success(target.getAbsolutePath());
        } catch (IOException e) {
            TLog.e("compressToAssignSize " + e);
            callBack.fail(srcPath);
        } finally {
            // Recycled after the callback has run, on both success and failure.
            bitmap.recycle();
        }
    }

    /**
     * Edge of the square crop: the picture's shorter side, at most the screen width.
     */
    public static int pictureCanCropSize(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // When no size can be read (not a picture), the screen width is used.
        if (shortSide <= 0) {
            return screenWidth;
        }
        return Math.min(shortSide, screenWidth);
    }

    /**
     * Copies the picture to dstPath (the album); true when the copy is complete.
     */
    public static boolean movePictureToAlbum(String srcPath, String dstPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            File dst = new File(dstPath);
            FileUtil.writeStream(in, dst);
            // Equal length is the completeness test. The source stays in place, so this is a copy.
            return dst.length() == src.length();
        } catch (IOException e) {
            TLog.e("movePictureToAlbum " + e);
            return false;
        } finally {
            FileUtil.close(in);
        }
    }

    private static void writeJpeg(Bitmap bitmap, int quality, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            fos.close();
        }
    }
}
