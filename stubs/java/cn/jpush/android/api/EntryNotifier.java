// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public final class EntryNotifier {
    /** Opens the installed entry (a package name or message id) when it can be launched. */
    public static void notifyEntry(Context context, String id) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(id);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
