package com.brarilin.te.police.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Phone, audio and keyboard helpers of this edition (permission checks are the program's PermissionUtil).
 */
public class SystemUtil {

    /** Opens the dialer with the number. */
    public static void callPhone(Activity activity, String phone) {
        // An empty number does nothing.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** Takes the audio focus for a voice call. */
    public static boolean requestAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With a null listener, loss of focus is never reported. The gain is transient, so others
        // may resume after it is abandoned.
        return am != null && am.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Hides the soft keyboard shown for the view. */
    public static void closeKey(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
