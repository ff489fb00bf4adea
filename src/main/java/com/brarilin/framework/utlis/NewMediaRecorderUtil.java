/*
 * Records voice into a file through one shared recorder and reports progress to a listener on the
 * main thread. startRecorder prepares the file and builds a new recorder, stopping any running one
 * first. It then starts recording and posts two tasks on a main-looper Handler: a volume poll that
 * reposts itself every SPACE ms, and a time-limit callback. stopRecorder cancels both tasks, stops
 * the recorder and clears the listener, so a listener lasts only until the next stop.
 */
package com.brarilin.framework.utlis;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * 描述： 录音工具类
 */
public class NewMediaRecorderUtil {
    private IolMp3Record mRecorder;
    private File mVoiceFile;
    private boolean isUpdateing;
    private static NewMediaRecorderUtil sMediaRecorderUtil;
    private boolean isRecording = false;

    private static final int MAX_DURATION = 60 * 1000;
    private static final int SPACE = 200;// 间隔取样时间
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorderStateListener mMediaRecorderStateListener;


    public boolean isRecording() {
        return isRecording;
    }

    private NewMediaRecorderUtil() {
    }

    public static NewMediaRecorderUtil getInstance() {
        if (sMediaRecorderUtil == null) {
            synchronized (NewMediaRecorderUtil.class) {
                if (sMediaRecorderUtil == null) {
                    sMediaRecorderUtil = new NewMediaRecorderUtil();
                }
            }
        }
        return sMediaRecorderUtil;
    }

    private boolean initMedia() {
        // Stopping the old session clears the listener, so it is saved and put back to keep the
        // one just passed to startRecorder.
        if (isRecording) {
            MediaRecorderStateListener listener = mMediaRecorderStateListener;
            stopRecorder();
            mMediaRecorderStateListener = listener;
        }
        try {
            mRecorder = new IolMp3Record(mVoiceFile);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            // Together with removeCallbacks in stopRecorder, this flag ends the self-reposting
            // poll loop.
            if (isUpdateing) {
                updateMicStatus();
            }
        }
    };

    private void updateMicStatus() {
        if (mRecorder != null) {
            // Scales the raw level down: if getRealVolume returns up to 32767 the result is 0 to
            // 13, e.g. 16384 gives 13*16384/32767 = 6 after integer division.
            int volume = (13 * mRecorder.getRealVolume()) / 32767;
            TLog.i("分贝值：" + volume);
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            isUpdateing = true;
            if (mMediaRecorderStateListener != null) {
                mMediaRecorderStateListener.onDbValue(volume);
            }
        }
    }

    public void startRecorder(String voiceFilePath, MediaRecorderStateListener mediaRecorderStateListener) {
        mMediaRecorderStateListener = mediaRecorderStateListener;
        // Drops a time-limit task still pending from an earlier session so it cannot fire during
        // this one.
        mHandler.removeCallbacks(maxTimeRunnable);
        mVoiceFile = new File(voiceFilePath);
        if (!mVoiceFile.exists()) {
            try {
                // A failure to create the file is only printed; the recorder is still built on the
                // same path.
                mVoiceFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On setup failure isRecording stays false and no Handler tasks are posted.
        if (!initMedia()) {
            mMediaRecorderStateListener.onFail();
            mMediaRecorderStateListener = null;
            return;
        }
        try {
            // Flags and tasks are set only after start() returns, so an exception leaves
            // isRecording false and nothing posted, while mRecorder stays assigned.
            mRecorder.start();
            isRecording = true;
            TLog.i("开始录音");
            mHandler.post(mUpdateMicStatusTimer);
            mHandler.postDelayed(maxTimeRunnable, MAX_DURATION);
            isUpdateing = true;
            if (mMediaRecorderStateListener != null) {
                mMediaRecorderStateListener.onSuccess(voiceFilePath);
            }
        } catch (Exception e) {
            if (mMediaRecorderStateListener != null) {
                mMediaRecorderStateListener.onFail();
            }
            TLog.i("prepare() failed");
        }

    }

    public void stopRecorder() {
        // Both tasks are removed before stopping so no volume or time-limit callback reaches a
        // listener that is about to be cleared.
        mHandler.removeCallbacks(maxTimeRunnable);
        try {
            isUpdateing = false;
            mHandler.removeCallbacks(mUpdateMicStatusTimer);
            if (isRecording) {
                // If stop() throws, isRecording and the listener are left as they were; a
                // RuntimeException other than IllegalStateException also deletes the voice file,
                // and the finally block drops the recorder in every case.
                mRecorder.stop();
                isRecording = false;
                mRecorder = null;
                TLog.i("停止录音");
            }
            mMediaRecorderStateListener = null;
        } catch (IllegalStateException e) {
            TLog.i("stopRecorder  IllegalStateException");
            e.printStackTrace();
        } catch (RuntimeException e) {
            mVoiceFile.delete();
            TLog.i("文件删除");
        } finally {
            if (mRecorder != null) {
                mRecorder = null;
                TLog.i("释放录音机");
            }
        }
    }

    /**
     * 语音录音过程中状态监听器
     */
    public interface MediaRecorderStateListener {
        void onFail();

        void onSuccess(String path);

        void onDbValue(int dbValue);

        void maxTimeRunOut(String path);
    }

    private Runnable maxTimeRunnable = new Runnable() {

        @Override
        public void run() {
            // Only reports the file path after MAX_DURATION; it neither stops the recorder nor
            // clears the listener.
            if (mMediaRecorderStateListener != null) {
                mMediaRecorderStateListener.maxTimeRunOut(mVoiceFile.getAbsolutePath());
            }
        }
    };

}
