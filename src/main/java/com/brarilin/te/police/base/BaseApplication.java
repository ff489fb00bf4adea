/*
 * Application class that keeps its application context in a static field for context(). In
 * onCreate it installs an uncaught-exception handler on the thread running onCreate. That handler
 * writes the stack trace to a time-stamped text file under PATH on external storage and then asks
 * AppManager to exit the app.
 */
package com.brarilin.te.police.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.brarilin.te.police.AppManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("InflateParams")
public class BaseApplication extends MultiDexApplication {
    private static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, context() returns null.
        _context = getApplicationContext();
        // Set on the current thread only, so uncaught exceptions on other threads don't reach this
        // handler.
        Thread.currentThread().setUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
        //获取全局异常
    }

    private class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            ex.printStackTrace();
            long timemillis = System.currentTimeMillis();
            String time = new SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.CHINA)
                    .format(new Date(timemillis));
            File dirs = new File(PATH);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            // The colons from the pattern are swapped for underscores, so the name becomes crash
            // plus yyyyMMdd_HH_mm_ss plus .txt.
            File file = new File(PATH + File.separator + FILE_NAME + time.replace(" ", "").replace(":", "_") + FILE_NAME_SUFFIX);
            if (!file.exists()) {
                try {
                    // A failure here is only printed; the PrintStream below still tries to open
                    // the file.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                ex.printStackTrace(new PrintStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Runs even when writing the log failed, since both catches only print.
            AppManager.getAppManager().AppExit(getApplicationContext());
        }
    }

    public static final String PATH = Environment.getExternalStorageDirectory()
            .getPath() + "/CrashLog/log";
    public static final String FILE_NAME = "crash";
    // log文件的后缀名
    public static final String FILE_NAME_SUFFIX = ".txt";

    public static synchronized BaseApplication context() {
        return (BaseApplication) _context;
    }
}
