/*
 * Records from the microphone on a background thread into a WAV file. start truncates the file,
 * reserves 44 header bytes and starts a thread that writes each buffer of 16-bit samples as
 * little-endian bytes and stores the buffer's loudest sample for getRealVolume. stop clears the
 * flag, stops the recorder and waits for the thread to write the real header, then releases the
 * recorder. Each start makes a new AudioRecord.
 */
package com.brarilin.framework.utlis;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Voice recorder: 16 kHz mono 16-bit from the microphone into the given file. No MP3 encoder is
 * available to this build, so the file holds the samples as WAV (MediaPlayer plays it by content,
 * whatever the file's extension). getRealVolume is the loudest sample of the last buffer (0..32767).
 */
public class IolMp3Record {
    private static final int SAMPLE_RATE = 16000;
    private final File mFile;
    private AudioRecord mAudioRecord;
    private Thread mThread;
    private volatile boolean mRecording;
    private volatile int mRealVolume;
    private final int mBufferSize;

    public IolMp3Record(File file) {
        mFile = file;
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (min <= 0) {
            throw new IllegalStateException("no audio input");
        }
        // min is in bytes. SAMPLE_RATE / 5 * 2 is 6400 bytes, which is 3200 samples or 0.2 s of
        // mono 16-bit audio, so each buffer is at least that long.
        mBufferSize = Math.max(min, SAMPLE_RATE / 5 * 2);
    }

    public void start() throws IOException {
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
        final RandomAccessFile out = new RandomAccessFile(mFile, "rw");
        // Truncating first keeps bytes of an older, longer recording from trailing the new data;
        // the 44 zero bytes hold the place of the header, which is written once the length is
        // known.
        out.setLength(0);
        out.write(new byte[44]);
        mAudioRecord.startRecording();
        mRecording = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[mBufferSize / 2];
                byte[] bytes = new byte[buffer.length * 2];
                long dataLength = 0;
                try {
                    while (mRecording) {
                        int read = mAudioRecord.read(buffer, 0, buffer.length);
                        if (read <= 0) {
                            continue;
                        }
                        int max = 0;
                        for (int i = 0; i < read; i++) {
                            int v = Math.abs((int) buffer[i]);
                            if (v > max) max = v;
                            // Low byte first, because WAV stores its samples little-endian.
                            bytes[2 * i] = (byte) (buffer[i] & 0xff);
                            bytes[2 * i + 1] = (byte) ((buffer[i] >> 8) & 0xff);
                        }
                        // Math.abs(-32768) is 32768, one above the largest short, so the value is
                        // capped to stay within 0..32767.
                        mRealVolume = Math.min(max, 32767);
                        out.write(bytes, 0, read * 2);
                        dataLength += read * 2;
                    }
                    // Reached only after stop clears mRecording; an IOException inside the loop
                    // skips this line and leaves the zero placeholder in place.
                    writeWavHeader(out, dataLength);
                } catch (IOException e) {
                    TLog.e("IolMp3Record " + e);
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "IolMp3Record");
        mThread.start();
    }

    public void stop() {
        mRecording = false;
        if (mAudioRecord != null) {
            mAudioRecord.stop();
        }
        if (mThread != null) {
            try {
                // Waits up to 2 s, so the header is normally written before the recorder is
                // released below.
                mThread.join(2000);
            } catch (InterruptedException e) {
                // Restores the interrupt status that the wait consumed.
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        mRealVolume = 0;
    }

    public int getRealVolume() {
        return mRealVolume;
    }

    private static void writeWavHeader(RandomAccessFile out, long dataLength) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        // The RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus the
        // data; for example, 32000 bytes of data give 32036.
        writeIntLE(out, (int) (36 + dataLength));
        out.writeBytes("WAVEfmt ");
        writeIntLE(out, 16);
        // Audio format 1 (PCM), then 1 channel. Further down come a block align of 2 bytes per
        // frame, 16 bits per sample and a byteRate of 16000 * 2 = 32000 bytes per second.
        writeShortLE(out, 1);
        writeShortLE(out, 1);
        writeIntLE(out, SAMPLE_RATE);
        writeIntLE(out, byteRate);
        writeShortLE(out, 2);
        writeShortLE(out, 16);
        out.writeBytes("data");
        writeIntLE(out, (int) dataLength);
    }

    private static void writeIntLE(RandomAccessFile out, int v) throws IOException {
        // Least significant byte first; casting to byte keeps only the low eight bits of each
        // shift.
        out.write(new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
    }

    private static void writeShortLE(RandomAccessFile out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8)});
    }
}
