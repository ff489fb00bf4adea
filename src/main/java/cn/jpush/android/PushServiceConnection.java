/*
 * Tracks the binding to a remote service: when the service connects, the binder is wrapped by
 * RemoteStub.asInterface and stored in the static PushSdk.serviceStub, and when it disconnects
 * that field is reset to null. Code that reads PushSdk.serviceStub therefore gets a stub only
 * between the two callbacks. A two-entry string table, built once by the class initializer,
 * supplies the prefixes for the connect and disconnect messages.
 */
package cn.jpush.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jpush.android.util.JLog;

final class PushServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        new StringBuilder(STRINGS[0]).append(componentName.toString());
        JLog.debug();
        JLog.info();
        // The stub goes into a static field, so it is visible process-wide and stays set until
        // onServiceDisconnected runs.
        PushSdk.serviceStub = RemoteStub.asInterface(iBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        new StringBuilder(STRINGS[1]).append(componentName.toString());
        JLog.debug();
        // Clearing the field stops the stub of a lost binder from being handed out; the next
        // onServiceConnected sets it again.
        PushSdk.serviceStub = null;
    }

    /**
     * Index 0 is the connect-message prefix and index 1 the disconnect-message prefix.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table.
    static {
        // Each string is rebuilt by XOR-ing every character with a key picked by its position
        // modulo 5: remainders 0 and 3 use 116, 1 uses 83, 2 uses 12 and 4 uses 15. For example,
        // position 7 has remainder 2 and is XOR-ed with 12.
        String[] strings = new String[2];
        String encoded = "";
        int state = -1;
        int index = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decoding;
            if (length <= 1) {
                pos = 0;
                decoding = 1;
            } else {
                pos = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        int key = 116;
                        switch (next % 5) {
                            case 0:
                            case 3:
                                break;
                            case 1:
                                key = 83;
                                break;
                            case 2:
                                key = 12;
                                break;
                            default:
                                key = 15;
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
                    decoding = 0;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    // state starts at -1, so the first finished string fills index 0 and the loop
                    // restarts for index 1; the second, with state 0, completes the array and
                    // publishes it.
                    if (state != 0) {
                        strings[index] = decoded;
                        encoded = "";
                        state = 0;
                        index = 1;
                        break;
                    }
                    strings[index] = decoded;
                    STRINGS = strings;
                    break outer;
                }
                decoding = 1;
            }
        }
    }
}
