// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.service;

import org.json.JSONException;
import org.json.JSONObject;

public final class EntryReport {
    public static JSONObject added(String id) { return report("added", id); }

    public static JSONObject removed(String id) { return report("removed", id); }

    private static JSONObject report(String kind, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", kind);
            json.put("id", id);
            json.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        return json;
    }
}
