/*
 * Gathers cell-tower data from the TelephonyManager and turns it into JSON. The constructor
 * registers a CellPhoneStateListener when a permission check passes. collectCellInfo then resets
 * and refills the shared fields (mcc, mnc, lac, cid, network type, operator name, CDMA
 * base-station values) and builds one JSON object per serving or neighbouring cell from
 * getNeighbourCellIds. When a CDMA location was read, it returns a single CDMA object instead.
 * getCellInfoArray and buildCdmaCellString read only the CDMA location, and each CdmaCellLocation
 * read appends a CellInfo to cellInfos. Results depend on what the last collection pass left in
 * the fields, so getNeighbourCellIds and the collected flags reflect collectCellInfo's most recent
 * run.
 */
package cn.jpush.android.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.JLog;
import cn.jpush.android.util.JsonUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellCollector {
    /**
     * Package-visible and never written in this class, so it stays 0 unless other code in the
     * package sets it; it fills the signal slot of the serving cell in getNeighbourCellIds.
     */
    int psc = 0;
    /**
     * Written by every CDMA read and returned by getBaseStationId; collectCellInfo does not reset
     * it, so it keeps the last value read.
     */
    private int baseStationId = 0;
    /**
     * Serving GSM cell id. collectCellInfo resets it to 0 on each pass, and getNeighbourCellIds
     * treats 0 as no serving cell.
     */
    private int cid = 0;
    /**
     * Set only when collectCellInfo reads CDMA values without an exception. It makes
     * collectCellInfo return the single CDMA object and getAccuracy take its first branch.
     */
    private boolean cdmaCollected = false;
    /**
     * True once collectCellInfo finds a GsmCellLocation; reset to false at the start of each pass.
     */
    private boolean gsmCollected = false;
    private int lac = 0;
    /**
     * In the CdmaCellLocation branches this is the raw value divided by 14400; in the reflective
     * branch it is stored unscaled.
     */
    private double latitude = 0.0D;
    private double longitude = 0.0D;
    private int mcc = 0;
    private int mnc = 0;
    private int networkId = 0;
    /**
     * MNC for CDMA CellInfo entries. It is parsed from the operator code like mnc in the
     * CdmaCellLocation branches, but read through a getter in the reflective branch.
     */
    private int cdmaMnc = 0;
    private String networkType = "";
    private String connectionInfo = "";
    private String operatorName = "";
    /**
     * Latest CDMA CellInfo rendered with CellInfo.toString; written by buildCdmaCellString and
     * collectCellInfo.
     */
    private String cdmaCellString;
    /**
     * Grows by one CellInfo on every CdmaCellLocation read; nothing in this class removes entries.
     */
    private ArrayList<CellInfo> cellInfos = new ArrayList<>();
    private Context context = null;
    private TelephonyManager telephonyManager;
    /**
     * Once registered in the constructor, this listener is never unregistered by this class.
     */
    private PhoneStateListener phoneStateListener;

    /**
     * Takes everything after the three-digit MCC as the MNC: "31026" gives the substring "26" and
     * returns 26. The result is -1 for a code longer than 6 characters, a code of 3 or fewer
     * characters (substring or parseInt throws), a non-numeric tail, or a null argument (the
     * length call throws inside the try).
     */
    private static int parseMnc(String s) {
        try {
            if(s.length() <= 6) {
                return Integer.parseInt(s.substring(3, s.length()));
            }
        } catch (Exception e) {
            JLog.logIgnored();
        }

        return -1;
    }

    /**
     * The listener is created and registered only when the permission check passes; otherwise
     * telephonyManager stays null.
     */
    public CellCollector(Context context) {
        this.context = context;
        if(JsonUtils.hasPermission(context, STRINGS[0])) {
            try {
                this.phoneStateListener = new CellPhoneStateListener(this);
                // The service lookup and the listen call share one try, so a failure in either
                // still leaves a constructed collector, just without updates.
                this.telephonyManager = (TelephonyManager)context.getSystemService(STRINGS[1]);
                // 18: cell location and signal strength updates
                this.telephonyManager.listen(this.phoneStateListener, 18);
            } catch (Exception e) {
                JLog.logFailure();
            }

        }
    }

    /**
     * Reads the current location once. Only for a CDMA phone holding a CdmaCellLocation does it
     * fill the CDMA fields, record a new CellInfo, cache its string form in cdmaCellString and
     * return it. A denied permission, another phone type or an exception gives null, though mcc
     * and mnc may already have been updated.
     */
    private String buildCdmaCellString() {
        // A null context skips the permission check instead of failing it.
        if(this.context == null || JsonUtils.hasPermission(this.context, STRINGS[0])) {
            try {
                CellLocation cellLocation = this.telephonyManager.getCellLocation();
                String networkOperator = this.telephonyManager.getNetworkOperator();
                // Only a five-character operator code updates mcc and mnc; other lengths leave the
                // previous values in place.
                if(networkOperator.length() == 5) {
                    this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                    this.mnc = parseMnc(networkOperator);
                }

                // Phone type 2 is TelephonyManager's CDMA constant.
                if(this.telephonyManager.getPhoneType() == 2 && cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
                    // CDMA coordinates are given in quarter seconds
                    this.latitude = (double)cdmaCellLocation.getBaseStationLatitude() / 14400.0D;
                    // Same scaling as latitude: a raw value of 1728000 gives 1728000 / 14400 =
                    // 120.0.
                    this.longitude = (double)cdmaCellLocation.getBaseStationLongitude() / 14400.0D;
                    this.cdmaMnc = parseMnc(networkOperator);
                    this.baseStationId = cdmaCellLocation.getBaseStationId();
                    this.networkId = cdmaCellLocation.getNetworkId();
                    new StringBuilder().append(this.cdmaMnc);
                    JLog.info();
                    new StringBuilder().append(this.baseStationId);
                    JLog.info();
                    new StringBuilder().append(this.networkId);
                    JLog.info();
                    CellInfo cellInfo = new CellInfo();
                    cellInfo.setCellId(this.baseStationId);
                    cellInfo.setNetworkId(this.networkId);
                    cellInfo.setMnc(this.cdmaMnc);
                    // The MCC is parsed again from the operator code instead of being taken from
                    // the field, so a code shorter than three characters throws here and the catch
                    // returns null.
                    cellInfo.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                    cellInfo.setName(STRINGS[2]);
                    this.cellInfos.add(cellInfo);
                    new StringBuilder().append(cellInfo.getCellId());
                    JLog.debug();
                    this.cdmaCellString = cellInfo.toString();
                    return this.cdmaCellString;
                }
            } catch (Exception e) {
                ;
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns whatever the last CDMA read stored; 0 until one succeeds.
     */
    public final int getBaseStationId() {
        return this.baseStationId;
    }

    /**
     * Performs the same CDMA read as buildCdmaCellString but returns the entry as a one-element
     * JSONArray and leaves cdmaCellString untouched. A denied permission, a non-CDMA phone or an
     * exception gives null.
     */
    public final JSONArray getCellInfoArray() {
        if(this.context != null && !JsonUtils.hasPermission(this.context, STRINGS[0])) {
            return null;
        } else {
            try {
                CellLocation cellLocation = this.telephonyManager.getCellLocation();
                String networkOperator = this.telephonyManager.getNetworkOperator();
                if(networkOperator.length() == 5) {
                    this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                    this.mnc = parseMnc(networkOperator);
                }

                if(this.telephonyManager.getPhoneType() == 2 && cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
                    this.latitude = (double)cdmaCellLocation.getBaseStationLatitude() / 14400.0D;
                    this.longitude = (double)cdmaCellLocation.getBaseStationLongitude() / 14400.0D;
                    this.cdmaMnc = parseMnc(networkOperator);
                    this.baseStationId = cdmaCellLocation.getBaseStationId();
                    this.networkId = cdmaCellLocation.getNetworkId();
                    new StringBuilder().append(this.cdmaMnc);
                    JLog.info();
                    new StringBuilder().append(this.baseStationId);
                    JLog.info();
                    new StringBuilder().append(this.networkId);
                    JLog.info();
                    CellInfo myCellInfo = new CellInfo();
                    myCellInfo.setCellId(this.baseStationId);
                    myCellInfo.setNetworkId(this.networkId);
                    myCellInfo.setMnc(this.cdmaMnc);
                    myCellInfo.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                    myCellInfo.setName(STRINGS[2]);
                    this.cellInfos.add(myCellInfo);
                    // toJsonArray parses the toString output, so this returns null when that
                    // string does not parse as a JSON object.
                    return myCellInfo.toJsonArray();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Returns null when no cell location can be read. Otherwise it resets the per-pass fields,
     * refills them and builds the result. After a CDMA read, the result is a one-element array
     * holding the CDMA CellInfo; otherwise it holds one object per id/signal pair from the cell
     * list, at most three.
     */
    public final JSONArray collectCellInfo() {
        CellLocation cellLocation = null;

        try {
            // This first read only decides whether to continue; the location is read again after
            // the reset below.
            cellLocation = this.telephonyManager.getCellLocation();
        } catch (Exception e) {
            JLog.logIgnored();
        }

        if(cellLocation == null) {
            JLog.warn(STRINGS[17], STRINGS[22]);
            return null;
        } else {
            // The reset keeps values from an earlier call out of this pass. baseStationId,
            // networkId, cdmaMnc, latitude and longitude are not reset and keep their last values.
            this.lac = 0;
            this.mcc = 0;
            this.mnc = 0;
            this.networkType = "";
            this.connectionInfo = "";
            this.operatorName = "";
            this.gsmCollected = false;
            this.cdmaCollected = false;
            this.cid = 0;
            // With the permission missing, the fields stay at their reset values and the method
            // still builds a list, from cid 0.
            if(this.context != null && !JsonUtils.hasPermission(this.context, STRINGS[0])) {
                JLog.warn();
            } else {
                cellLocation = null;

                try {
                    cellLocation = this.telephonyManager.getCellLocation();
                } catch (Exception e) {
                    JLog.logIgnored();
                }

                if(cellLocation == null) {
                    JLog.verbose();
                } else {
                    this.operatorName = this.telephonyManager.getNetworkOperatorName();
                    this.networkType = JsonUtils.getNetworkTypeName(this.telephonyManager.getNetworkType());
                    this.connectionInfo = JsonUtils.getConnectionInfo(this.context);
                    new StringBuilder(STRINGS[24]).append(this.networkType).append(STRINGS[19]).append(this.operatorName).append(STRINGS[6]).append(this.connectionInfo);
                    JLog.verbose();
                    // If getPhoneType throws, phoneType stays 0 and the CDMA branch below is
                    // skipped.
                    int phoneType = 0;

                    try {
                        phoneType = this.telephonyManager.getPhoneType();
                        // Only a GsmCellLocation supplies cid and lac; for other location types
                        // both stay 0 from the reset.
                        if(cellLocation instanceof GsmCellLocation) {
                            this.gsmCollected = true;
                            GsmCellLocation gsmCellLocation = (GsmCellLocation)cellLocation;
                            this.cid = gsmCellLocation.getCid();
                            this.lac = gsmCellLocation.getLac();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String netOperator = this.telephonyManager.getNetworkOperator();
                        // Unlike the other methods, any operator code longer than three characters
                        // is accepted here; a code of 7 or more characters makes parseMnc return
                        // -1.
                        if(netOperator.length() > 3) {
                            this.mcc = Integer.parseInt(netOperator.substring(0, 3));
                            this.mnc = parseMnc(netOperator);
                        }

                        // CDMA path for phone type 2. A CdmaCellLocation is read directly and
                        // recorded in cellInfos. Any other location class is read through getters
                        // looked up by name; a missing getter throws into the catch below and
                        // leaves cdmaCollected false.
                        if(phoneType == 2) {
                            boolean nbc = cellLocation instanceof CdmaCellLocation;
                            if(nbc) {
                                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
                                this.latitude = (double)cdmaCellLocation.getBaseStationLatitude() / 14400.0D;
                                this.longitude = (double)cdmaCellLocation.getBaseStationLongitude() / 14400.0D;
                                this.cdmaMnc = parseMnc(netOperator);
                                this.baseStationId = cdmaCellLocation.getBaseStationId();
                                this.networkId = cdmaCellLocation.getNetworkId();
                                new StringBuilder(STRINGS[11]).append(this.cdmaMnc).append(STRINGS[21]).append(this.baseStationId).append(STRINGS[12]).append(this.networkId);
                                JLog.info();
                                CellInfo cellInfo = new CellInfo();
                                cellInfo.setCellId(this.baseStationId);
                                cellInfo.setNetworkId(this.networkId);
                                cellInfo.setMnc(this.cdmaMnc);
                                // The MCC is set only from a code of at least three characters;
                                // otherwise the CellInfo keeps mcc 0.
                                if(netOperator != null && netOperator.length() >= 3) {
                                    cellInfo.setMcc(Integer.parseInt(netOperator.substring(0, 3)));
                                }

                                cellInfo.setName(STRINGS[2]);
                                this.cellInfos.add(cellInfo);
                                new StringBuilder(STRINGS[20]).append(cellInfo.getCellId());
                                JLog.debug();
                                this.cdmaCellString = cellInfo.toString();
                            } else {
                                // Read the CDMA values reflectively from a non-standard location class
                                Class locationClass = cellLocation.getClass();
                                Class[] noParams = new Class[0];
                                Method baseStationIdGetter = locationClass.getMethod(STRINGS[8], noParams);
                                Method cdmaMncGetter = locationClass.getMethod(STRINGS[25], noParams);
                                Method networkIdGetter = locationClass.getMethod(STRINGS[15], noParams);
                                Object[] noArgs = new Object[0];
                                // Each getter result is cast to Integer, so a getter with another
                                // return type throws ClassCastException, which the catch below
                                // absorbs.
                                this.baseStationId = ((Integer)baseStationIdGetter.invoke(cellLocation, noArgs)).intValue();
                                this.cdmaMnc = ((Integer)cdmaMncGetter.invoke(cellLocation, noArgs)).intValue();
                                this.networkId = ((Integer)networkIdGetter.invoke(cellLocation, noArgs)).intValue();
                                Method latitudeGetter = locationClass.getMethod(STRINGS[10], noParams);
                                Method longitudeGetter = locationClass.getMethod(STRINGS[5], noParams);
                                // Unlike the CdmaCellLocation branch, these coordinates are stored
                                // without the division by 14400.
                                this.latitude = (double)((Integer)latitudeGetter.invoke(cellLocation, noArgs)).intValue();
                                this.longitude = (double)((Integer)longitudeGetter.invoke(cellLocation, noArgs)).intValue();
                            }

                            // This is reached only if every step above succeeded, so a failed
                            // reflective read leaves cdmaCollected false.
                            this.cdmaCollected = true;
                        }
                    } catch (Exception e) {
                        JLog.logIgnored();
                    }
                }
            }

            JSONArray cellInfoArray = new JSONArray();
            // The array holds id/signal pairs with the serving cell first; see
            // getNeighbourCellIds.
            int[] neighbourCellIds = this.getNeighbourCellIds();
            // Every object gets the serving cell's lac, mcc and mnc, including the neighbour
            // entries.
            long locSubtype = (long)this.lac;
            int i = this.mcc;
            int mnc = this.mnc;
            // An empty or one-element array has no signal slot, so it is replaced by the serving
            // cid with a placeholder signal of -60. For example, with no permission cid is 0, so
            // the list becomes {0, -60} and yields one object for cell 0. Because -60 is outside
            // 0..31, that object's level is 0.
            if(neighbourCellIds.length < 2) {
                neighbourCellIds = new int[]{this.cid, -60};
            }

            // The index moves in steps of 2 and stops after 4, so at most three pairs are written:
            // those at indices 0, 2 and 4.
            for(int rssi = 0; rssi < neighbourCellIds.length && rssi <= 4; rssi += 2) {
                int currentRssi = neighbourCellIds[rssi + 1];
                int level = 0;
                // A value in 0..31 becomes 2 * value - 113: 31 gives -51, and 0 gives -113 (the
                // serving cell's psc of 0 lands here). Any other value is reported as 0.
                if(currentRssi >= 0 && currentRssi <= 31) {
                    level = currentRssi * 2 - 113;
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(STRINGS[23], neighbourCellIds[rssi]);
                    jsonObject.put(STRINGS[18], locSubtype);
                    jsonObject.put(STRINGS[7], i);
                    jsonObject.put(STRINGS[9], mnc);
                    jsonObject.put(STRINGS[16], level);
                    jsonObject.put(STRINGS[4], 0);
                    jsonObject.put(STRINGS[14], this.networkType);
                    jsonObject.put(STRINGS[3], this.connectionInfo);
                    jsonObject.put(STRINGS[13], this.operatorName);
                    cellInfoArray.put(jsonObject);
                } catch (Exception e) {
                    // A failure while building one object drops only that entry; the remaining
                    // entries are still returned.
                    e.getMessage();
                    JLog.error();
                }
            }

            // On a CDMA pass, the list built above is discarded and the CDMA entry is read again
            // through buildCdmaCellString, which adds one more CellInfo to cellInfos when the
            // location is a CdmaCellLocation. If parsing throws either of the two caught
            // exceptions, the method falls back to the list.
            if(this.cdmaCollected) {
                try {
                    JSONObject cdmaObject = new JSONObject(this.buildCdmaCellString());
                    return (new JSONArray()).put(cdmaObject);
                } catch (JSONException e) {
                    ;
                } catch (NullPointerException e) {
                    ;
                }
            }

            return cellInfoArray;
        }
    }

    /**
     * Returns a flat array of id/signal pairs: the serving cid with psc first, then each neighbour
     * with a usable id and its RSSI. A cid of 0 gives an empty array, and a null or empty
     * neighbour list gives just {cid}, with no signal slot. Example: with cid 1234, psc 0 and
     * neighbours 55 and 0xFFFF, the result is {1234, 0, 55, rssi of 55}.
     */
    public final int[] getNeighbourCellIds() {
        if(this.cid == 0) {
            return new int[0];
        } else {
            List<NeighboringCellInfo> neighboringCellInfo = this.telephonyManager.getNeighboringCellInfo();
            if(neighboringCellInfo != null && neighboringCellInfo.size() != 0) {
                // The array is sized for every neighbour plus the serving pair; slots left by
                // skipped neighbours are trimmed off below.
                int[] result = new int[neighboringCellInfo.size() * 2 + 2];
                result[0] = this.cid;
                result[1] = this.psc;
                int i = 2;
                Iterator<NeighboringCellInfo> iterator = neighboringCellInfo.iterator();

                while(iterator.hasNext()) {
                    NeighboringCellInfo neighbouringCell = iterator.next();
                    int cid = neighbouringCell.getCid();
                    // Neighbours with an id of 0 or less, or exactly 0xFFFF, are skipped.
                    if(cid > 0 && cid != '\uffff') {
                        int i1 = i + 1;
                        result[i] = cid;
                        int rssi = neighbouringCell.getRssi();
                        int i2 = i1 + 1;
                        result[i1] = rssi;
                        i = i2;
                    }
                }

                // i counts the filled slots, so the copy keeps only the pairs that were written.
                int[] trimmed = new int[i];
                System.arraycopy(result, 0, trimmed, 0, i);
                return trimmed;
            } else {
                return new int[]{this.cid};
            }
        }
    }

    public final boolean isCdmaCollected() {
        return this.cdmaCollected;
    }

    public final boolean isGsmCollected() {
        return this.gsmCollected;
    }

    /**
     * Every path returns 1.0653532E9F. When only GSM was collected, getNeighbourCellIds is called
     * first, which may query the neighbour list.
     */
    public final float getAccuracy() {
        if (this.cdmaCollected) {
            return 1.0653532E9F;
        }
        if (this.gsmCollected) {
            this.getNeighbourCellIds();
        }
        return 1.0653532E9F;
    }

    /**
     * 26 entries, used as the permission and service names, the CellInfo name, JSON keys and log
     * text throughout the class.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table.
    static {
        // Each string's characters are XOR-ed with a key picked by position modulo 5 (110, 19, 65,
        // 66 and 24 for remainders 0 to 4); for example, position 6 uses 19. state runs from -1 to
        // 24, so successive strings fill indices 0 through 25 before the array is published.
        String[] strings = new String[26];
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
                        int key;
                        switch (next % 5) {
                            case 0:
                                key = 110;
                                break;
                            case 1:
                                key = 19;
                                break;
                            case 2:
                                key = 65;
                                break;
                            case 3:
                                key = 66;
                                break;
                            default:
                                key = 24;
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
                    // The default case handles state -1 for the first string. Cases 0 to 23 each
                    // store one string and advance the index, and case 24 stores index 25 and ends
                    // the loop.
                    switch (state) {
                        case 0:
                            strings[index] = decoded;
                            index = 2;
                            encoded = "";
                            state = 1;
                            break;
                        case 1:
                            strings[index] = decoded;
                            index = 3;
                            encoded = "";
                            state = 2;
                            break;
                        case 2:
                            strings[index] = decoded;
                            index = 4;
                            encoded = "";
                            state = 3;
                            break;
                        case 3:
                            strings[index] = decoded;
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            strings[index] = decoded;
                            index = 6;
                            encoded = "";
                            state = 5;
                            break;
                        case 5:
                            strings[index] = decoded;
                            index = 7;
                            encoded = "";
                            state = 6;
                            break;
                        case 6:
                            strings[index] = decoded;
                            index = 8;
                            encoded = "";
                            state = 7;
                            break;
                        case 7:
                            strings[index] = decoded;
                            index = 9;
                            encoded = "";
                            state = 8;
                            break;
                        case 8:
                            strings[index] = decoded;
                            index = 10;
                            encoded = "";
                            state = 9;
                            break;
                        case 9:
                            strings[index] = decoded;
                            index = 11;
                            encoded = "";
                            state = 10;
                            break;
                        case 10:
                            strings[index] = decoded;
                            index = 12;
                            encoded = "";
                            state = 11;
                            break;
                        case 11:
                            strings[index] = decoded;
                            encoded = "";
                            state = 12;
                            index = 13;
                            break;
                        case 12:
                            strings[index] = decoded;
                            encoded = "";
                            state = 13;
                            index = 14;
                            break;
                        case 13:
                            strings[index] = decoded;
                            encoded = "";
                            state = 14;
                            index = 15;
                            break;
                        case 14:
                            strings[index] = decoded;
                            encoded = "";
                            state = 15;
                            index = 16;
                            break;
                        case 15:
                            strings[index] = decoded;
                            encoded = "";
                            state = 16;
                            index = 17;
                            break;
                        case 16:
                            strings[index] = decoded;
                            encoded = "";
                            state = 17;
                            index = 18;
                            break;
                        case 17:
                            strings[index] = decoded;
                            encoded = "";
                            state = 18;
                            index = 19;
                            break;
                        case 18:
                            strings[index] = decoded;
                            encoded = "";
                            state = 19;
                            index = 20;
                            break;
                        case 19:
                            strings[index] = decoded;
                            encoded = "";
                            state = 20;
                            index = 21;
                            break;
                        case 20:
                            strings[index] = decoded;
                            encoded = "";
                            state = 21;
                            index = 22;
                            break;
                        case 21:
                            strings[index] = decoded;
                            encoded = "";
                            state = 22;
                            index = 23;
                            break;
                        case 22:
                            strings[index] = decoded;
                            encoded = "";
                            state = 23;
                            index = 24;
                            break;
                        case 23:
                            strings[index] = decoded;
                            index = 25;
                            encoded = "";
                            state = 24;
                            break;
                        case 24:
                            strings[index] = decoded;
                            STRINGS = strings;
                            break outer;
                        default:
                            strings[index] = decoded;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    // Leaving the inner loop returns control to the outer loop, which converts the
                    // next string.
                    break;
                }
                decoding = 1;
            }
        }
    }
}
