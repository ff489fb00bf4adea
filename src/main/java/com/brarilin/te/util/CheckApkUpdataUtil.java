/*
 * Asks the server whether a newer build exists and, on the main thread, either shows a forced
 * update dialog, shows an optional one, or does nothing. The choice compares two version numbers
 * from the response against the fixed build number 216. The forced path downloads through
 * DownFileDialog and shuts the app down if the dialog is cancelled. The optional path queues a
 * system DownloadManager download and passes its id to the caller's UpdateApkListner. The two
 * paths share the "sp_app_config" preferences, which record when a prompt was last shown and which
 * version the user chose to skip.
 */
package com.brarilin.te.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.business.main.view.ApkUpdateDialog;
import com.brarilin.te.common.bean.CheckUpdataApkReusltBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

public class CheckApkUpdataUtil {

    /**
     * 检查更新
     *
     * @param context            上下文
     * @param updateApkListener
     */
    public void checkApkUpdate(Context context, UpdateApkListner updateApkListener) {
        // The result arrives later, on the main thread. The listener is only called if the user
        // starts an optional download.
        getUpdataData(context, updateApkListener);
    }

    /**
     * 从服务器获取更新数据
     */
    private void getUpdataData(Context context, UpdateApkListner updateApkListener) {
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        Observable<CheckUpdataApkReusltBean> apkUpdata = RetrofitUtlis.getInstance().getTeServceRetrofit().getApkUpdataData(map);
        // The request runs on the network scheduler, and results are observed on the Android main
        // thread because onNext builds and shows dialogs.
        apkUpdata.subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new FlexObserver<CheckUpdataApkReusltBean>() {
                    @Override
                    public boolean doInBackground(CheckUpdataApkReusltBean loginAccountReultBean) {
                        return false;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request only writes an empty log line: no dialog appears and
                        // the listener is never called.
                        TLog.e("");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull CheckUpdataApkReusltBean apkReusltBean) {
                        // Only result code 1 is acted on. Any other code is dropped without
                        // feedback.
                        if (1 == apkReusltBean.getResult()) {
                            //获取数据成功
                            CheckUpdataApkReusltBean.UpdateApkBean updateApkBean = apkReusltBean.getData();
                            Log.e("CheckApkUpdataUtil", updateApkBean.toString());
                            dealApkUpadata(context, updateApkBean, updateApkListener);
                        }
                    }
                }
        );
    }

    /**
     * 处理更新逻辑
     *
     * @param context
     * @param updateApkBean
     * @param updateApkListner
     */
    private void dealApkUpadata(Context context, CheckUpdataApkReusltBean.UpdateApkBean updateApkBean, UpdateApkListner updateApkListner) {
        //先处理换行
        String updateContent = updateApkBean.getUpdateContent();
        // The server marks line breaks with "|", so "Fixes|Speed" is shown as two lines.
        if (updateContent.contains("|")) {
            updateContent = updateContent.replace("|", "\n");
        }
        // A zero in either version field stops everything. Otherwise an adapter version above 216
        // forces the update whatever the current version is. For example, adapter 217 gives the
        // forced dialog, while adapter 216 with current 220 falls through to the optional check.
        if (0 == updateApkBean.getAdapterVersion() || 0 == updateApkBean.getCurrentVersion()) return;
        //处理强制更新和非强制更新界面（216 为当前版本号）
        if (216 < updateApkBean.getAdapterVersion()) {
            //强制更新
            //记录弹出提示更新的时间
            PreferenceHelper.write(context, "sp_app_config", "apk_updata_tips", System.currentTimeMillis());
            // The prompt time was written to preferences just before this. The third argument of
            // setContent is false here and true on the optional path.
            ApkUpdateDialog dialog = new ApkUpdateDialog(context);
            dialog.setContent(context.getString(R.string.apk_update_title), updateContent, false);
            dialog.setUpdateApkListener(new ApkUpdateDialog.UpdateApkListener() {
                @Override
                public void onClickUpdate() {
                    //更新
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_update_force", "\u5f3a\u5236\u66f4\u65b0_\u66f4\u65b0");
                    DownFileDialog downFileDialog = new DownFileDialog(context);
                    String fileName = FileUtil.getFileName(updateApkBean.getDownloadURL());
                    // The file name comes from the download URL and is saved under
                    // AppConfig.EXTERNALSTORAGE_PATH. The path must also be where DownFileDialog
                    // later looks for the APK to install.
                    downFileDialog.setUrlAndPath(updateApkBean.getDownloadURL(), AppConfig.EXTERNALSTORAGE_PATH + File.separator + fileName);
                    // setUrlAndPath has already started the download, so the dialog opens with the
                    // transfer in progress.
                    downFileDialog.show();
                }

                @Override
                public void onClickUserOldBate() {
                    //使用旧版本 强制更新是不需要使用该回调的
                }
            });
            // Cancelling the forced dialog shuts the app down instead of letting the old version
            // keep running. It clears the user, logs out of IM, finishes every activity and stops
            // the keep-alive service.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    //清除数据
                    TeUtil.getTeApplication(context).setUserBean(null);
                    //统计主被叫
                    long mainCall = TeUtil.getTeApplication(context).getMainCall();
                    if (mainCall > 0) { //统计时长（分钟）
                        // mainCall holds a start time in milliseconds. For example, 150000 ms
                        // elapsed gives 150000/1000/60 = 2 minutes by integer division. Resetting
                        // it to 0 stops the same call from being tracked twice.
                        AdhocTracker.track("call_to_leave_time", Long.valueOf((System.currentTimeMillis() - mainCall) / 1000L / 60L));
                        TeUtil.getTeApplication(context).setMainCall(0L);//清除时长
                    }
                    //退出im
                    ImManager.getIntance().imLoginOut();
                    //退出所有的界面
                    AppManager.getInstance().finishAllActivity();
                    //关闭服务
                    Utils.closeKeepLiveService(TeUtil.getTeApplication(context));
                }
            });
            dialog.show();
        } else {
            //非强制
            if (216 < updateApkBean.getCurrentVersion()) {
                //查看用户是否使用了旧版本
                int userOldBate = PreferenceHelper.readInt(context, "sp_app_config", "user_old_bate_version", 0);
                //userOldBate < updateApkBean.getCurrentVersion() 代表有新版本 使用旧版本的用户在新版本没有更新前 是不在弹框的
                boolean isShowTipls = userOldBate >= updateApkBean.getCurrentVersion();
                // This is reached only when the current version is above 216 and the adapter
                // version is not. Two things block the prompt: TeUtil.judgeUpdateTips must return
                // true, and the skipped version stored in preferences must be lower than the
                // server's current version. With 220 stored, a server value of 220 shows nothing,
                // while 221 shows the dialog again.
                if (!TeUtil.judgeUpdateTips(context)) return;
                if (isShowTipls) return;
                // The prompt time is recorded only once it is certain the dialog will be shown.
                PreferenceHelper.write(context, "sp_app_config", "apk_updata_tips", System.currentTimeMillis());
                ApkUpdateDialog dialog = new ApkUpdateDialog(context);
                dialog.setContent(context.getString(R.string.apk_update_title), updateContent, true);
                dialog.setUpdateApkListener(new ApkUpdateDialog.UpdateApkListener() {
                    @Override
                    public void onClickUpdate() {
                        //下载新版本
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_update_newv", "\u975e\u5f3a\u5236\u66f4\u65b0_\u66f4\u65b0");
                        try {
                            DownloadManager systemService = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateApkBean.getDownloadURL()));
                            request.setMimeType("application/vnd.android.package-archive");
                            request.setAllowedOverRoaming(false);
                            request.setShowRunningNotification(true);
                            request.setVisibleInDownloadsUi(true);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            // The system service saves the file as "TE.apk" in the public
                            // Downloads folder, not on roaming networks. Its notification stays
                            // visible after the download completes.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "TE.apk");
                            request.setTitle(context.getResources().getString(R.string.te_app_name));
                            long id = systemService.enqueue(request);
                            //开始监听下载
                            updateApkListner.onUpdataId(id);
                        } catch (Exception e) {
                            // Any exception while building or queuing the request ends here. A
                            // busy-network toast is shown and the listener receives no id.
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    }

                    @Override
                    public void onClickUserOldBate() {
                        // Storing the server's current version here is what later suppresses the
                        // prompt, until a higher version number arrives.
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_update_oldv", "\u975e\u5f3a\u5236\u66f4\u65b0_\u4f7f\u7528\u65e7\u7248\u672c");
                        //保存当前最新版本到sp(当用户点击此处时候 以后不提示升级 必须要等到版本更新)
                        PreferenceHelper.write(context, "sp_app_config", "user_old_bate_version", updateApkBean.getCurrentVersion());
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Implemented by callers of checkApkUpdate. It only ever receives an id from the optional
     * update path.
     */
    public interface UpdateApkListner {
        void onUpdataId(long downLoadId);
    }
}
