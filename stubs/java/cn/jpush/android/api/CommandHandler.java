// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.api;

import android.content.Context;

public final class CommandHandler {
    private static final CommandHandler INSTANCE = new CommandHandler();
    private int handled;

    public static CommandHandler getInstance() { return INSTANCE; }

    /** Handles a command pushed from the server; the stand-in only counts it. */
    public synchronized void handle(Context context) { handled++; }
}
