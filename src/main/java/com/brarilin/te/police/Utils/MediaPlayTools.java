/*
 * Holds a single shared MediaPlayer. playVoice releases the previous player through stop() before
 * preparing a new one, so at most one sound plays at a time. The one stored listener is called
 * when any player finishes.
 */
package com.brarilin.te.police.Utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a sound file (the connecting tone) and tells when it has finished.
 */
public class MediaPlayTools {

    public interface OnVoicePlayCompletionListener {
        void OnVoicePlayCompletion();
    }

    private static MediaPlayTools instance;
    private MediaPlayer player;
    private OnVoicePlayCompletionListener listener;

    public static synchronized MediaPlayTools getInstance() {
        if (instance == null) {
            instance = new MediaPlayTools();
        }
        return instance;
    }

    public void setOnVoicePlayCompletionListener(OnVoicePlayCompletionListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Plays the file at path once, or over and over with loop; a missing file plays nothing. */
    public void playVoice(String path, boolean loop) {
        // The old player is released first, so starting a new tone never overlaps the old one.
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            // Routed to the voice-call stream, so the tone uses the call's audio path and volume.
            mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mp.setDataSource(path);
            mp.setLooping(loop);
            // With loop set to true, MediaPlayer does not report completion, so the listener fires
            // only for a single play.
            mp.setOnCompletionListener(done -> {
                if (listener != null) {
                    listener.OnVoicePlayCompletion();
                }
            });
            // prepare() runs synchronously. player is assigned only after start() succeeds, so on
            // any failure it stays null and the new player is released.
            mp.prepare();
            mp.start();
            player = mp;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            mp.release();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                // stop() throws on a player that never started, but release() is still reached.
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
            player = null;
        }
    }
}
