// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.helpers;

import java.util.LinkedList;

public final class NotificationIdQueue {
    private static final LinkedList<Integer> IDS = new LinkedList<>();

    public static synchronized void add(int id) { IDS.addLast(id); }

    public static synchronized boolean contains(int id) { return IDS.contains(id); }

    /** The oldest id, or 0 when none is kept. */
    public static synchronized int poll() {
        Integer id = IDS.pollFirst();
        return id == null ? 0 : id;
    }

    public static synchronized int size() { return IDS.size(); }
}
