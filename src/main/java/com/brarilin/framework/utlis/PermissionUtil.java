/*
 * Checks runtime permissions and asks for them. Most checks compare
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. The two storage checks also set up
 * the app file paths through AppConfig whenever they succeed. Recording permission is probed
 * instead: the public static audio settings open and start a real AudioRecord, and the answer
 * depends on whether it actually enters the recording state.
 */
package com.brarilin.framework.utlis;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.brarilin.framework.AppConfig;

public class PermissionUtil {

    //声音来源设定（录制）
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    //设置音频的录制的采样率,可以为8000hz或者11025hz等，不过目前44100hz是唯一可以保证兼容所有android手机的采样率。
    public static int sampleRateInHz = 44100;
    //设置录音的声道，CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    //音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //缓冲区字节大小
    public static int bufferSizeInBytes = 0;

    public static boolean isHasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isHasExternal_storage(Context context) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        TLog.e("isHasExternal_storage" + checkSelfPermission + "    -1");
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            // Runs on every granted check, so calling this method repeatedly repeats the path
            // setup.
            AppConfig.getInstance().initAPPFilePath(context);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHasWRITE_EXTERNAL(Context context) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TLog.e("isHasExternal_storage" + checkSelfPermission + "    -1");
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            AppConfig.getInstance().initAPPFilePath(context);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHasREQUEST_INSTALL(Context context) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        TLog.e("isHasExternal_storage" + checkSelfPermission + "    -1");
        return checkSelfPermission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isHasLocalPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below API 23 permissions are granted at install time, so nothing is requested and no
     * permission result callback follows.
     */
    public static void requestPermission(Activity activity, String[] permissions, int permissionCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, permissions, permissionCode);
        }
    }

    public static boolean isHasRecordPermission(Context context) {
        bufferSizeInBytes = 0;
        //根据参数获取最小的音量缓冲值。
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        //根据录音参数构造AudioRecord实体对象
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        //开始录制音频
        try {
            // A refused start may throw or may just leave the state unchanged; the exception is
            // swallowed so both cases reach the state check below.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //根据开始录音判断是否有录音权限
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // Not being in RECORDSTATE_RECORDING after start is taken as missing permission; the
            // AudioRecord is released on both paths so the microphone is not held.
            audioRecord.release();
            return false;
        }
        //结束录制并释放资源
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
