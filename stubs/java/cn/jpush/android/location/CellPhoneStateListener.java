// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.location;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class CellPhoneStateListener extends PhoneStateListener {
    private final CellCollector collector;
    int signalStrength;

    public CellPhoneStateListener(CellCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onCellLocationChanged(CellLocation location) { }

    @Override
    public void onSignalStrengthsChanged(SignalStrength strength) {
        signalStrength = strength == null ? 0 : strength.getGsmSignalStrength();
    }
}
