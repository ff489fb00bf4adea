// Stand-in for KJFrame (org.kymjs.kjframe), which is not served; written from the calls of the
// police screens (TeUtils, DialogueFragment). Own code, called members only.
package org.kymjs.kjframe.utils;

import android.util.Log;

public final class KJLoger {
    public static void debug(String msg) {
        Log.d("KJLoger", String.valueOf(msg));
    }
}
