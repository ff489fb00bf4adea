/*
 * Each public method builds an Intent through a private helper and starts it, either for a result
 * from an Activity or Fragment under the caller's request code, or directly from a Context. Every
 * file path goes through fileUri, which picks a content URI or a file URI by Android version, and
 * the intents carry read and write grants so the receiving app can open those URIs. The camera and
 * crop helpers create the output's parent folders first so the other app can write its result
 * there.
 */
package com.brarilin.framework.utlis;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts system apps: camera, album, crop, package installer, app market. Files are handed over
 * through the app's FileProvider ("<package>.fileprovider") from Android 7 on.
 */
public class SystemAppUtil {

    public static void openCamera(Activity activity, String outPath, int requestCode) {
        activity.startActivityForResult(cameraIntent(activity, outPath), requestCode);
    }

    public static void openCamera(Fragment fragment, String outPath, int requestCode) {
        // fragment.getActivity() is null when the fragment is not attached, so the fragment must
        // be attached when this is called.
        fragment.startActivityForResult(cameraIntent(fragment.getActivity(), outPath), requestCode);
    }

    public static void openPhotoAlum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public static void openPhotoAlum(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    public static void cropPhoto(Activity activity, int size, File src, File dst, int requestCode) {
        activity.startActivityForResult(cropIntent(activity, size, src, dst), requestCode);
    }

    public static void cropPhoto(Fragment fragment, int size, File src, File dst, int requestCode) {
        fragment.startActivityForResult(cropIntent(fragment.getActivity(), size, src, dst), requestCode);
    }

    public static void installAPK(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the APK through a content URI; NEW_TASK lets this
        // start from a Context that is not an Activity.
        intent.setDataAndType(fileUri(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void openAppInMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without an app that handles market: links, startActivity throws
        // ActivityNotFoundException, which is logged and otherwise ignored.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TLog.e("no app market " + e);
        }
    }

    private static Intent cameraIntent(Context context, String outPath) {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this URI instead of returning only a thumbnail
        // in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(context, out));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    private static Intent cropIntent(Context context, int size, File src, File dst) {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fileUri(context, src), "image/*");
        // Asks for a square 1:1 crop scaled to size by size pixels; for size 200 the output is a
        // 200 × 200 JPEG.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        // With return-data false the cropped picture is not sent back in the result extras but
        // written to dst through EXTRA_OUTPUT.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(context, dst));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
