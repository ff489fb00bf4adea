/*
 * Computes the app's storage directory paths once at startup, publishes them as mutable static
 * strings and creates the directories. initApp passes to initAPPFilePath, which passes to
 * creatSaveFile. That method takes the last segment of the package name as a folder name, asks
 * StorageUtils for a cache directory under it, and builds the audio, log, image, compressed-image
 * and cropped-image paths beneath it. It then calls creatFile to make them. Other code reads the
 * static fields directly, so they stay null until initApp has run.
 */
package com.brarilin.framework;

import android.content.Context;
import android.os.Environment;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.utlis.StorageUtils;

import java.io.File;

public class AppConfig {
    public static String SD_CADE_BASE_PATH; //SD卡下保存路径
    public static String VOICE_PATH; //SD卡语音文件保存路径
    public static String ERROR_LOG; //错误日志保存路径
    public static String PHOTO_PATH; //文件图片保存路径
    public static String COMPRESS_PHOTO_PATH; //压缩后
    public static String CROP_PHOTO_PATH; //裁剪后
    public static String EXTERNALSTORAGE_PATH; //SD卡根目录
    public static String SYSTEM_PHOTO_PATH; //系统图片保存路径
    /**
     * Built eagerly when the class loads, so getInstance always returns this one instance.
     */
    private static AppConfig mAppConfig = new AppConfig();


    public static synchronized AppConfig getInstance() {
        return mAppConfig;
    }

    public void initApp(BaseApplication application) {
        initAPPFilePath(application);
    }

    /**
     * 初始化文件保存路径
     */
    public void initAPPFilePath(Context context) {
        creatSaveFile(context);
    }

    public void creatSaveFile(Context context) {
        File fileAPP;
        String packname = context.getPackageName();
        // lastIndexOf returns -1 when the package has no dot, so substring(0) keeps the whole
        // name; "com.brarilin.app" gives "app".
        int indx = packname.lastIndexOf(".");
        String albumName = packname.substring(indx + 1);
        // Both branches compute the same base path; only the mounted branch also records the
        // external storage root and its DCIM/Camera folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileAPP = StorageUtils.getOwnCacheDirectory(context, albumName + File.separator);
            SD_CADE_BASE_PATH = fileAPP.getAbsolutePath();
            VOICE_PATH = SD_CADE_BASE_PATH + "/audio/";
            ERROR_LOG = SD_CADE_BASE_PATH + "/log/";
            PHOTO_PATH = SD_CADE_BASE_PATH + "/image/";
            COMPRESS_PHOTO_PATH = SD_CADE_BASE_PATH + "/compressimage/";
            CROP_PHOTO_PATH = SD_CADE_BASE_PATH + "/cropimage/";
            EXTERNALSTORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
            SYSTEM_PHOTO_PATH = EXTERNALSTORAGE_PATH + "/DCIM/Camera/";

            // creatFile reads the static fields, so it must run after every path above is
            // assigned.
            creatFile();

        } else {
            // On this path EXTERNALSTORAGE_PATH and SYSTEM_PHOTO_PATH are not assigned, so they
            // keep any earlier value, which is null on a first run.
            fileAPP = StorageUtils.getOwnCacheDirectory(context, albumName + File.separator);
            SD_CADE_BASE_PATH = fileAPP.getAbsolutePath();
            VOICE_PATH = SD_CADE_BASE_PATH + "/audio/";
            ERROR_LOG = SD_CADE_BASE_PATH + "/log/";
            PHOTO_PATH = SD_CADE_BASE_PATH + "/image/";
            COMPRESS_PHOTO_PATH = SD_CADE_BASE_PATH + "/compressimage/";
            CROP_PHOTO_PATH = SD_CADE_BASE_PATH + "/cropimage/";

            creatFile();

        }
    }

    /**
     * mkdirs creates missing parents, so the base directory already exists by the time it is
     * checked. mkdirs failures are ignored.
     */
    private static void creatFile() {
        File fileImgPath = new File(PHOTO_PATH);
        if (!fileImgPath.exists()) fileImgPath.mkdirs();

        File fileImgCompressPath = new File(COMPRESS_PHOTO_PATH);
        if (!fileImgCompressPath.exists()) fileImgCompressPath.mkdirs();

        File fileImgCropPath = new File(CROP_PHOTO_PATH);
        if (!fileImgCropPath.exists()) fileImgCropPath.mkdirs();

        File fileBase = new File(SD_CADE_BASE_PATH);
        if (!fileBase.exists()) fileBase.mkdirs();

        File fileError = new File(ERROR_LOG);
        if (!fileError.exists()) fileError.mkdirs();

        File fileVoice = new File(VOICE_PATH);
        if (!fileVoice.exists()) fileVoice.mkdirs();
    }
}
