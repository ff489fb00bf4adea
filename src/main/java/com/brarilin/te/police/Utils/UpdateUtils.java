/*
 * Downloads an APK from a given URL into a folder on external storage while showing a
 * non-cancelable progress dialog, then opens the package installer on the saved file.
 * showDownloadDialog builds the dialog views and starts a background thread. That thread streams
 * the response body to a timestamped file and posts messages to mHandler, which runs on the thread
 * that created this object and updates the bar, the percent label and finally installs. The two
 * threads share progress, FileLength, mSavePath, FileName and cancelUpdate through plain fields.
 */
package com.brarilin.te.police.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarilin.te.police.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class UpdateUtils {

    private Context mContext;

    private Dialog mDownloadDialog;

    private ProgressBar mProgress;

    private TextView mTvPercent;

    private static final int DOWNLOAD = 1;

    private static final int DOWNLOAD_FINISH = 2;

    private static final int DOWNLOAD_LENGH = 3;

    private int progress;
    private int FileLength;

    private String mSavePath;

    private String FileName;

    private boolean cancelUpdate = false;

    private String mUpdatePath;

    private Activity mActivity;

    /**
     * Handles three message codes. DOWNLOAD_LENGH sets the bar maximum to the byte length,
     * DOWNLOAD refreshes the bar and percent from progress, and DOWNLOAD_FINISH shows 100%,
     * finishes the activity and opens the installer. It relies on showDownloadDialog having
     * already set mProgress, mTvPercent and mActivity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    // progress is widened to float so the division is not integer division; for
                    // example, 512 of 2048 bytes gives 0.25 * 100 = 25%.
                    float count = progress;
                    int nPercent = (int) ((count / FileLength) * 100);
                    mTvPercent.setText(nPercent + "%");
                    break;
                case DOWNLOAD_FINISH:
                    mTvPercent.setText("100%");
                    mActivity.finish();
                    installApk();
                    break;
                case DOWNLOAD_LENGH:
                    mProgress.setMax(FileLength);
                    break;
            }
        }

        ;
    };

    HashMap<String, String> mHashMap;

    // 构造函数
    public UpdateUtils(Context context, String updatePath) {
        this.mContext = context;
        this.mUpdatePath = updatePath;
    }

    /**
     * 显示下载对话框
     */
    public void showDownloadDialog(Activity activity) {
        // The views must be looked up before downloadApk starts, because the handler touches them
        // as soon as the first message arrives.
        mActivity = activity;
        mDownloadDialog = new Dialog(mContext, R.style.alertView);
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setContentView(R.layout.softupdate_progress);
        Button nBtCancel = (Button) mDownloadDialog.findViewById(R.id.btn_softupdate_cancel);
        nBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag makes the download loop stop after its current read. The dialog
                // is not cancelable, so this button is its only way out.
                cancelUpdate = true;
                mDownloadDialog.dismiss();
                mActivity.finish();
            }
        });
        mTvPercent = (TextView) mDownloadDialog.findViewById(R.id.tv_softupdate_percent);
        mProgress = (ProgressBar) mDownloadDialog.findViewById(R.id.update_progress);
        mDownloadDialog.show();
        // 开启下载线程
        downloadApk();
    }

    /**
     * 开启下载线程
     */
    private void downloadApk() {
        new downloadApkThread().start();
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // Uses the folder and timestamped name recorded by the download thread; if that file does
        // not exist, nothing is launched.
        File apkfile = new File(mSavePath, FileName);
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            mContext.startActivity(i);
        }
    }

    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // When external storage is not mounted, nothing is downloaded and no message is
                // posted.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "MyEcho";
                    URL url = new URL(mUpdatePath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Asks for an uncompressed body so the reported content length matches the
                    // bytes actually read, which the percent calculation depends on.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    FileLength = conn.getContentLength();
                    mHandler.sendEmptyMessage(DOWNLOAD_LENGH);

                    InputStream is = conn.getInputStream();
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // A millisecond timestamp gives each download its own file name, and
                    // installApk later reads this field to find it.
                    FileName = System.currentTimeMillis() + ".apk";
                    File apkFile = new File(mSavePath, FileName);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (count);
                        System.out.println("progress = " + progress + "    FileLength = " + FileLength);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // 下载完了
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
