// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.data;

import android.content.Context;

public final class EntryRecords {
    /** The stored record of the pushed entry (package) id, or null. */
    public static String find(Context context, String id) {
        return context.getSharedPreferences("jpush_entries", Context.MODE_PRIVATE).getString(id, null);
    }
}
