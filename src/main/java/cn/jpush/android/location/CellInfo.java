/*
 * Holds one cell's identifiers (cell id, MCC, MNC, network id, name) and coordinates, and renders
 * them through a format string built once in the static initializer. toString fills that format,
 * and toJsonArray parses its result into a one-element JSONArray.
 */
package cn.jpush.android.location;

import cn.jpush.android.util.JLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellInfo {
    /**
     * Receives seven arguments from toString, in this order: cellId, mcc, networkId, mnc, name,
     * latitude, longitude.
     */
    private static final String FORMAT;
    private int cellId;
    private int mcc;
    private int mnc;
    private String name;
    private int networkId;
    /**
     * Nothing in this class assigns latitude or longitude, so both stay 0.0 in every rendered
     * string.
     */
    private double latitude;
    private double longitude;

    public final int getCellId() {
        return this.cellId;
    }

    public final void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public final void setName(String string) {
        this.name = string;
    }

    public final JSONArray toJsonArray() {
        JSONArray jsonarray = new JSONArray();
        try {
            jsonarray.put(new JSONObject(this.toString()));
            return jsonarray;
        } catch (JSONException e) {
            CellInfo.class.getSimpleName();
            e.getMessage();
            JLog.error();
            return null;
        }
    }

    public final void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public final void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public final void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    @Override
    public String toString() {
        try {
            // If an argument does not match its specifier in FORMAT, the exception is caught and
            // an empty string is returned, which toJsonArray then fails to parse.
            return String.format(FORMAT, this.cellId, this.mcc, this.networkId, this.mnc, this.name, this.latitude, this.longitude);
        } catch (Exception exception) {
            return "";
        }
    }

    // Decodes the obfuscated format string.
    static {
        // Each character is XOR-ed with a key picked by position modulo 5 (90, 72, 38, 14 and 109
        // for remainders 0 to 4), and the result is interned.
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int next = pos;
                while (true) {
                    char ch = chars[pos];
                    int key;
                    switch (next % 5) {
                        case 0:
                            key = 90;
                            break;
                        case 1:
                            key = 72;
                            break;
                        case 2:
                            key = 38;
                            break;
                        case 3:
                            key = 14;
                            break;
                        default:
                            key = 109;
                            break;
                    }
                    chars[pos] = (char) (ch ^ key);
                    next++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = next;
            } while (length > pos);
        }
        FORMAT = new String(chars).intern();
    }
}
