/*
 * Records microphone audio into an AMR-NB file through one shared instance and reports progress to
 * a caller-supplied listener. startRecorder configures a fresh MediaRecorder, creates the output
 * file if needed, starts recording and begins a main-looper loop that samples the amplitude every
 * SPACE ms. stopRecorder ends that loop, stops and releases the recorder and drops the listener.
 * The recorder, file, listener and the two flags are instance state shared by these calls, and the
 * 60-second limit is reported through the info callback.
 */
package com.brarilin.framework.utlis;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class MediaRecorderUtil {



    /**
     * In milliseconds: 60 * 1000 = 60000, passed to setMaxDuration.
     */
    private static final int MAX_DURATION = 60 * 1000;  //录制的最大时长

    private MediaRecorder mRecorder;
    private static MediaRecorderUtil sMediaRecorderUtil;
    private File mVoiceFile;
    private static final int SPACE = 200;//更新麦克风分贝的间隔（毫秒）
    private boolean isUpdateing;//是不是正在更新
    private Handler mHandler = new Handler(Looper.getMainLooper());//用来更新麦克风分贝的Handler


    private MediaRecorderStateListener mMediaRecorderStateListener;


    public boolean isRecording() {
        return isRecording;
    }

    private boolean isRecording;

    private MediaRecorderUtil() {
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * constructing an instance.
     */
    public static MediaRecorderUtil getInstance() {
        if (sMediaRecorderUtil == null) {
            synchronized (MediaRecorderUtil.class) {
                if (sMediaRecorderUtil == null) {
                    sMediaRecorderUtil = new MediaRecorderUtil();
                }
            }
        }
        return sMediaRecorderUtil;
    }

    /**
     * MediaRecorder needs the source set before the output format and the format before the
     * encoder; any RuntimeException here becomes false, so startRecorder reports onFail before
     * touching the file.
     */
    private boolean initMedia() {
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }

    }




    /**
     * Runs the sampling step only while isUpdateing is set, so clearing the flag stops the loop
     * even if a post is already queued.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            if (isUpdateing) {
                updateMicStatus();
            }
        }
    };

    private void updateMicStatus() {
        if (mRecorder != null) {
            // Scales the peak amplitude since the last call (0 to 32767) to 0 to 13; for example
            // 16384 gives 13.0 * 16384 / 32767 ≈ 6.5, truncated to 6.
            int mdf= (int) (13.0 * mRecorder.getMaxAmplitude() / 32767);

            TLog.i("分贝值：" + mdf);
            // Reposting itself every SPACE (200 ms) is what makes the sampling periodic.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            isUpdateing = true;

            if (mMediaRecorderStateListener != null) {
                mMediaRecorderStateListener.onDbValue(mdf);
            }

        }
    }


    /**
     * 开始录音
     *
     * @param filePath               录音文件路径
     * @param mediaRecorderCompleted 监听
     */
    public void startRecorder(final String filePath, final MediaRecorderStateListener mediaRecorderCompleted) {

        mMediaRecorderStateListener = mediaRecorderCompleted;
          //初始化
        if (!initMedia()) {
            mMediaRecorderStateListener.onFail();
            mMediaRecorderStateListener=null;
            return;
        }
        mVoiceFile = new File(filePath);

        // A failure to create the file is only printed; setup carries on with the same path.
        if (!mVoiceFile.exists()) {
            try {
                mVoiceFile.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
        mRecorder.setMaxDuration(MAX_DURATION);                //录制的最大时长为60秒

        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // 800 is MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, raised once the
                // 60000 ms limit is hit.
                if (what == 800 && mMediaRecorderStateListener != null) {
                    mMediaRecorderStateListener.maxTimeRunOut(mVoiceFile.getAbsolutePath());
                }
            }
        });

        try {
            // prepare must follow every setter and precede start; if either throws, onFail is sent
            // and isRecording stays false.
            mRecorder.prepare();
            mRecorder.start();
            isRecording = true;
            TLog.i("开始录音");
            mHandler.post(mUpdateMicStatusTimer);//显示麦克风分贝值
            isUpdateing = true;
            if (mMediaRecorderStateListener != null) {
                // onSuccess means recording has started, not that the file is finished.
                mMediaRecorderStateListener.onSuccess(filePath);
            }
        } catch (Exception e) {
            if (mMediaRecorderStateListener != null) {
                mMediaRecorderStateListener.onFail();
            }
            TLog.i("prepare() failed");
        }

    }


    /**
     * 停止录音
     */
    public void stopRecorder() {
        try {
            isUpdateing = false;
            mHandler.removeCallbacks(mUpdateMicStatusTimer); // 清空麦克风分贝值

            // Stop and release only after a successful start; stop throws a RuntimeException when
            // no valid audio was captured, and that case deletes the file below.
            if (isRecording) {
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                TLog.i("停止录音");
                isRecording = false;


            }
            mMediaRecorderStateListener = null;

        } catch (IllegalStateException e) {
            TLog.i("stopRecorder  IllegalStateException");
            e.printStackTrace();

        } catch (RuntimeException e) {
            //停止失败时删除录音文件
            mVoiceFile.delete();
            TLog.i("文件删除");

        } finally {
            // Runs even when stop threw, so the recorder is still released; the null check avoids
            // a second release after the normal path.
            isRecording = false;
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
                TLog.i("释放录音机");
            }
        }

    }

    /**
     * 录音状态监听
     */
    public interface MediaRecorderStateListener {
        void onSuccess(String path);

        void onFail();

        void maxTimeRunOut(String path);

        /**
         * Receives the 0 to 13 level every 200 ms on the main thread.
         */
        void onDbValue(int value);

    }
}
