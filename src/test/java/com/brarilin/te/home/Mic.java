package com.brarilin.te.home;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A microphone whose smallest buffer holds whole frames, as a device's does (Robolectric gives rate / 2). */
@Implements(AudioRecord.class)
public class Mic {
    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
        // The size is 4096 bytes for any rate, channel count or format. That divides evenly into
        // 2- and 4-byte frames.
        return 4096;
    }
}
