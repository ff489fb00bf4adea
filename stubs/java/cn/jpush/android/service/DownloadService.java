// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.service;

import android.content.Context;

public final class DownloadService {
    private static int pending;

    public static synchronized boolean hasPendingDownloads() { return pending > 0; }

    /** The stand-in downloads nothing, so there is nothing to resume. */
    public static synchronized void resumeDownloads(Context context) { pending = 0; }
}
