// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.helpers;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ReportHelper {
    private static final List<String> REPORTS = new ArrayList<>();

    /** Keeps the report; the stand-in has no report server. */
    public static synchronized void send(Context context, JSONObject report) {
        REPORTS.add(String.valueOf(report));
    }

    public static synchronized void reportAction(String msgId, int code, Context context) {
        REPORTS.add(msgId + ":" + code);
    }
}
