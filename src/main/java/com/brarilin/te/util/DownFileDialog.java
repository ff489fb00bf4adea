/*
 * A dialog that downloads one file over OkHttp, shows its progress, and then offers to install it.
 * OkHttp callbacks post PROGRESS, SUCCESS or FAIL messages to mHandler, which updates the views
 * and sets mDownstate. The single button acts according to mDownstate: cancel while downloading,
 * restart after a stop or failure, install after success. Download starts in setUrlAndPath, which
 * must be called after construction. The back key and outside taps cannot close the dialog.
 */
package com.brarilin.te.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemAppUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import okhttp3.Call;

public class DownFileDialog extends Dialog implements View.OnClickListener {
    /**
     * Message codes used only between the OkHttp callbacks and mHandler.
     */
    private static final int PROGRESS = 1000;
    private static final int SUCCESS = 1001;
    private static final int FAIL = 1002;
    private TextView mDownFileTvTitle;
    private TextView mDownFileTvProgress;
    private ProgressBar mDownFilePbProgress;
    private Button mDownFileBt;
    private String mUrl;
    private String mPath;
    /**
     * Kept so a download can be cancelled. A new call replaces it on every restart.
     */
    private Call mCall;
    public enum DownState {
        Start, Downing, Stop, Success, Fail
    }

    /**
     * 使用handler处理，下载进度业务
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS:
                    // msg.obj is the int passed to progress(), boxed. A value of 42 shows as
                    // "42%".
                    mDownFileTvProgress.setText(msg.obj + "%");
                    mDownFilePbProgress.setProgress((int) msg.obj);
                    break;
                case SUCCESS:
                    // Success and Fail both change the button to "sure". The next click then
                    // installs or retries, according to the new state.
                    mDownstate = DownState.Success;
                    mDownFileTvTitle.setText(R.string.down_success_click_install);
                    mDownFileBt.setText(R.string.sure);
                    break;
                case FAIL:
                    mDownstate = DownState.Fail;
                    mDownFileTvTitle.setText(R.string.down_fail_click_reload);
                    mDownFileBt.setText(R.string.sure);
                    break;
            }
        }
    };
    /**
     * This runs before the constructor body and is set to Downing again each time startDownFile
     * runs.
     */
    private DownState mDownstate = DownState.Downing;

    public DownFileDialog(Context context) {
        // Every public instance uses the middleDialog style.
        this(context, R.style.middleDialog);
    }

    private DownFileDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * 初始化对话框的内容
     * @param context
     */
    private void initDialog(Context context) {
        setContentView(View.inflate(context, R.layout.dialog_down_file, null));
        mDownFileTvTitle = (TextView) this.findViewById(R.id.down_file_tv_title);
        mDownFileTvProgress = (TextView) this.findViewById(R.id.down_file_tv_progress);
        mDownFilePbProgress = (ProgressBar) this.findViewById(R.id.down_file_pb_progress);
        mDownFileBt = (Button) this.findViewById(R.id.down_file_bt_cancle);
        mDownFileBt.setOnClickListener(this);
        //设置窗口大小和位置
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //对话框居中显示
        attr.gravity = Gravity.CENTER;
        //设置宽度
        attr.width = DeviceInfo.getDisplayMetrics(context).widthPixels - SystemUtil.dip2qx(context, 80.0f);

        //点击其他部分dialog不消失
        setCanceledOnTouchOutside(false);
        // With the back key disabled too, the dialog closes only through dismiss after the install
        // click.
        setCancelable(false);
    }

    /**
     * 配置下载文件的url和路径
     * @param url
     * @param path
     */
    public void setUrlAndPath(String url, String path) {
        this.mUrl = url;
        this.mPath = path;
        // Setting the URL and path begins the download at once. Calling this again starts a second
        // download.
        startDownFile();
    }

    /**
     * 开始下载文件
     */
    private void startDownFile() {
        mDownFileBt.setText(R.string.common_cancle);
        //开启子线程下载文件
        mDownFileTvTitle.setText(R.string.soft_updating);
        // Resetting the state makes the button act as cancel during every download, including
        // retries.
        mDownstate = DownState.Downing;
        // All three callbacks send messages instead of changing views, because mHandler's thread
        // owns the views.
        mCall = OkHttpUtils.getOkHttp().fileDownGet(mUrl, null, mPath, new OKFileCallBack() {
            @Override
            public void success() {
                //给主线程发送句柄
                mHandler.sendEmptyMessage(SUCCESS);
            }

            @Override
            public void progress(int p) {
                Message message = mHandler.obtainMessage(PROGRESS, p);
                message.sendToTarget();
            }

            @Override
            public void fail() {
                mHandler.sendEmptyMessage(FAIL);
            }
        });

    }

    /**
     * 停止下载
     */
    private void stopDownFile() {
        // Cancels the OkHttp call that the latest startDownFile stored.
        mCall.cancel();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.down_file_bt_cancle) {
            switch (mDownstate) {
                case Downing:
                    stopDownFile();
                    // A stopped download is not resumed: the next click calls startDownFile with
                    // the same URL and path again.
                    mDownstate = DownState.Stop;
                    mDownFileBt.setText(R.string.re_down);
                    break;
                case Stop:
                    startDownFile();
                    mDownstate = DownState.Downing;
                    mDownFileBt.setText(R.string.canlcle);
                    break;
                case Success:
                    //去安装
                    SystemAppUtil.installAPK(getContext(), new File(mPath));
                    this.dismiss();
                    break;
                case Fail:
                    //重新启动
                    startDownFile();
                    break;
            }
        }

        // Reports the click to Sensors Data for every button click, whatever the state.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
