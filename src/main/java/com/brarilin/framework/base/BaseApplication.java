/*
 * Application base that prepares shared services at process start. It runs AppConfig path setup
 * first, which sets the ERROR_LOG directory that the crash log code depends on. It then creates a
 * fixed thread pool, configures GalleryFinal with a Glide-backed loader, initializes ToastUtil and
 * registers a connectivity-change receiver. Crash logging is opt-in: setUncaughtExceptionHandler
 * trims old log files, then installs a handler on the calling thread. That handler writes the
 * stack trace to a timestamped file and exits through AppManager.
 */
package com.brarilin.framework.base;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDexApplication;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brarilin.framework.AppConfig;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.NetStateReceiver;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends MultiDexApplication {
    private static String UNCAUGHT_EXCEPTION_FILE_NAME_SUFFIX = ".txt";
    /**
     * Number of newest log files kept when trimming; trimming starts only once the folder holds 3
     * × 10 = 30 files.
     */
    private static final int LAST_EXCEPTION_FILE_NUM = 10;
    private ExecutorService executorService;

    //多语言初始化设置
    public String mAppLanguage = "zh_CN";

    public String getAppLanguage() {
        return mAppLanguage;
    }

    public void setAppLanguage(String mAppLanguage) {
        this.mAppLanguage = mAppLanguage;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().initApp(this);
        iniThreadPools();
        initGallerfinal();
        ToastUtil.intToastUtil(this);
        registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initGallerfinal() {
        ThemeConfig theme = new ThemeConfig.Builder()
                // 配置标题栏背景颜色
                .setTitleBarBgColor(Color.rgb(0xFF, 0xFF, 0xFF))
                // 配置标题栏文字颜色
                .setTitleBarTextColor(Color.BLACK)
                // 配置标题栏文字图标颜色
                .setTitleBarIconColor(Color.BLACK)
                // 配置Fab默认颜色
                .setFabNornalColor(Color.BLUE)
                // 配置Fab被按的颜色
                .setFabPressedColor(Color.WHITE)
                // 图片选择框内时的背景色
                .setCheckNornalColor(Color.GRAY)
                // 配置图片被选中的颜色
                .setCheckSelectedColor(Color.BLUE)
                .build();

        FunctionConfig functionConfig = new FunctionConfig.Builder()
                // 是否开启相机功能
                .setEnableCamera(true)
                // 是否开启编辑功能
                .setEnableEdit(true)
                // 是否开启裁剪功能
                .setEnableCrop(true)
                // 是否开启旋转功能
                .setEnableRotate(true)
                // 裁剪是否为正方形
                .setCropSquare(true)
                // 是否开启预览功能
                .setEnablePreview(true).build();

        ImageLoader imageLoader = new GlideImageLoader();

        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setDebug(false)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * Non-static inner class, so each loader holds a reference to this application.
     */
    public class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            Glide.with(activity)
                    .load("file://" + path)
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache( true)
                    .into(imageView);
        }

        /**
         * Nothing to clear, since the loader above skips Glide's memory cache.
         */
        @Override
        public void clearMemoryCache() {

        }
    }

    private void iniThreadPools() {
        // One thread per available processor, for example 8 on an 8-core device;
        // getExecutorService returns null until onCreate has run.
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Passing false does nothing. The handler is set only on the calling thread, not as the
     * default for other threads.
     */
    public void setUncaughtExceptionHandler(boolean needUncaughtExceptionHandlerFile) {
        if (needUncaughtExceptionHandlerFile) {
            clearExceptionFileData(false);
            Thread.currentThread().setUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
        }
    }

    /**
     * With isDeleteAll true every entry in ERROR_LOG is deleted. Otherwise nothing happens below
     * 30 files. Because listFiles gives no order, the code compares the first two modification
     * times to guess the order. Newest-first deletes index 10 onward; otherwise it deletes all but
     * the last 10. For example, 30 files oldest-first lose indices 0 to 19.
     */
    public void clearExceptionFileData(boolean isDeleteAll) {
        if (isDeleteAll) {
            File[] listFiles = new File(AppConfig.ERROR_LOG).listFiles();
            if (listFiles == null) {
                return;
            }
            for (File file : listFiles) {
                file.delete();
            }
        } else {
            File[] listFiles = new File(AppConfig.ERROR_LOG).listFiles();
            if (listFiles == null) {
                return;
            }
            int num = 3 * LAST_EXCEPTION_FILE_NUM;
            if (listFiles.length < num) {
                return;
            }
            long t1 = listFiles[0].lastModified();
            long t2 = listFiles[1].lastModified();
            if (t1 > t2) {
                for (int i = LAST_EXCEPTION_FILE_NUM; i < listFiles.length; i++) {
                    listFiles[i].delete();
                }
            } else {
                for (int i = 0; i < listFiles.length - LAST_EXCEPTION_FILE_NUM; i++) {
                    listFiles[i].delete();
                }
            }
        }
    }

    private class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // The pattern has no separator between day and hour, and two crashes in the same
            // second map to the same file name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_ddHH_mm_ss", Locale.CHINA);
            String fileName = sdf.format(new Date(System.currentTimeMillis()));
            File file = new File(AppConfig.ERROR_LOG + File.separator + fileName + UNCAUGHT_EXCEPTION_FILE_NAME_SUFFIX);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // PrintStream(File) creates or truncates the file, so a failed createNewFile above
                // does not stop the write from being tried.
                throwable.printStackTrace(new PrintStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // In finally, so the app exits through AppManager even if writing the log fails.
                AppManager.getInstance().AppExit(getApplicationContext());
            }
        }
    }

    /**
     * The default process is named after the package, so this is true there and false in secondary
     * processes whose names carry a suffix such as ":remote".
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }
}
