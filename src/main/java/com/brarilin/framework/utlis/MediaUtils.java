/*
 * Keeps one lazily created instance whose single MediaPlayer field is replaced on every play call:
 * each play method asks newPlayer, which first stops and releases the current player, then builds
 * a new one routed to the chosen stream. Local files and raw resources are prepared synchronously
 * before start, while URLs prepare asynchronously and start from the prepared callback. Any
 * failure during setup goes through stopPalyer, so mPlayer is null afterwards. The caller's
 * completion callback is kept in a field and looked up each time a sound ends.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * One shared player for voice messages and tones; starting a sound stops the one playing. With
 * earpiece the sound goes to the call stream (earpiece), else to the music stream (speaker).
 */
public class MediaUtils {
    /**
     * Created on the first getInstance call; the lock on that method keeps two threads from each
     * creating one.
     */
    private static MediaUtils sMediaUtils;
    /**
     * The player now in use, or null after stopPalyer or a failed start.
     */
    private MediaPlayer mPlayer;
    private MediaPlayer.OnCompletionListener mPlayerOnCompletionListener;

    private MediaUtils() {
    }

    public static synchronized MediaUtils getInstance() {
        if (sMediaUtils == null) {
            sMediaUtils = new MediaUtils();
        }
        return sMediaUtils;
    }

    public void setmPlayerOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mPlayerOnCompletionListener = listener;
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer.isPlaying throws IllegalStateException in some states, such as after an
            // error, and that case counts as not playing.
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stopPalyer() {
        if (mPlayer != null) {
            try {
                // stop throws IllegalStateException when the player was never prepared, for
                // example while prepareAsync is still pending; the exception is only logged so
                // that release still runs and frees the player.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                TLog.e("stopPalyer " + e);
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    public boolean playerLocalFile(Context context, String path, boolean earpiece) {
        MediaPlayer player = newPlayer(earpiece);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
            return true;
        } catch (Exception e) {
            TLog.e("playerLocalFile " + e);
            stopPalyer();
            return false;
        }
    }

    /**
     * Streams the URL; playback starts once it is prepared.
     */
    public boolean playerNetUrl(Context context, String url, boolean earpiece) {
        MediaPlayer player = newPlayer(earpiece);
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Returns without waiting, so true only means preparing has begun; a stream that later
            // fails to load does not change this result.
            player.prepareAsync();
            return true;
        } catch (Exception e) {
            TLog.e("playerNetUrl " + e);
            stopPalyer();
            return false;
        }
    }

    /**
     * Plays a raw resource in a loop (waiting tones) until stopPalyer.
     */
    public void playerResounreID(Context context, int rawId, boolean earpiece) {
        MediaPlayer player = newPlayer(earpiece);
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer allows the descriptor to be closed as soon as setDataSource returns.
            afd.close();
            // With looping on, the player never completes, so the completion callback does not
            // fire for these tones.
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            TLog.e("playerResounreID " + e);
            stopPalyer();
        }
    }

    private MediaPlayer newPlayer(boolean earpiece) {
        stopPalyer();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(earpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
        // The wrapper reads mPlayerOnCompletionListener when the sound ends, so a listener set
        // after playback began is still called, and setting it to null silences it.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayerOnCompletionListener != null) {
                    mPlayerOnCompletionListener.onCompletion(mp);
                }
            }
        });
        return mPlayer;
    }
}
