package com.te.iol8.telibrary.utils;

import android.content.Context;

import com.te.iol8.telibrary.cons.Constant;
import com.te.iol8.telibrary.core.IolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    /**
     * Makes the log folder and sets Constant.ANDROID_LOG to it (with a trailing separator).
     */
    public static void creatSaveFile(Context context) {
        File base = context.getExternalFilesDir(null);
        // External storage may be unavailable, so the app's internal files folder is used instead.
        if (base == null) base = context.getFilesDir();
        File log = new File(base, "telibrary/log");
        // The result is ignored: mkdirs also returns false when the folder already exists.
        log.mkdirs();
        Constant.ANDROID_LOG = log.getAbsolutePath() + File.separator;
    }

    /**
     * Appends a timed line to ANDROID_LOG + userId + "_" + kind + "_" + day + ".txt", the name an
     * admin's "uploadlogs-day" / "uploadlogr-day" request asks for. Nothing is written before
     * creatSaveFile.
     */
    public static synchronized void writeLogs(String kind, String text) {
        if (Constant.ANDROID_LOG == null) return;
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        // One file per user, kind and day, so a single day's file can be sent when asked for.
        File file = new File(Constant.ANDROID_LOG + IolManager.userID + "_" + kind + "_" + day + ".txt");
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + text + "\n";
        // true opens the file for appending; a failed write is only logged.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes("UTF-8"));
        } catch (IOException e) {
            TLog.error("writeLogs " + e);
        }
    }
}
