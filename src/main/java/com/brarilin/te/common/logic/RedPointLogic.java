/*
 * Keeps one shared map of red-point (badge) flags, keyed by the string constants below, and
 * recomputes those flags from user statistics and stored preferences. initRedPoint must run first:
 * it binds the map held by the application object and resets every known key to false.
 * dealRedPointLogic then fills the flags, and other code reads or changes them through
 * getValueByKey and changeRedPointData. Each recompute ends with an "update_red_point" broadcast
 * so listeners can redraw. The same key strings also name entries in the "red_point_config"
 * preferences, where they hold dismissal flags, a coupon count or a shake timestamp.
 */
package com.brarilin.te.common.logic;

import android.content.Context;
import android.content.Intent;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.util.TeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RedPointLogic {

    /**
     * Created lazily by getInstance; the lock is only taken while the instance is still null.
     */
    private static RedPointLogic sRedPointLogic;
    /**
     * Null until initRedPoint runs, so every other method that touches it needs initRedPoint to
     * have been called first.
     */
    private HashMap<String, Boolean> mRedPointHashMap;

    private RedPointLogic() {

    }

    public static RedPointLogic getInstance() {
        if (sRedPointLogic == null) {
            synchronized (RedPointLogic.class) {
                if (sRedPointLogic == null) {
                    sRedPointLogic = new RedPointLogic();
                }
            }
        }
        return sRedPointLogic;
    }

    /**
     * Only sends the broadcast; it changes no flags, so call it after the map is updated.
     */
    public void notifyUpdateRedPoint(Context context) {
        Intent intent = new Intent("update_red_point");
        context.sendBroadcast(intent);
    }


    /**
     * Preferences file name shared by every preference read in this class except the
     * "sp_app_config" collect flag.
     */
    public static final String RED_POINT_CONFIG = "red_point_config";

    public static final String MAIN_FG_SHAKE_RED_POINT = "main_fg_shake_red_point";
    /**
     * 翻译求助
     */
    public static final String MAIN_TRANSLATE_RED_POINT = "main_translate_red_point";

    /**
     * 发现tab
     */
    public static final String MAIN_DISCOVERY_RED_POINT = "main_discovery_red_point";
    public static final String MAIN_MYSELF_RED_POINT = "main_myself_red_point";
    public static final String MAIN_FG_RECORDS_RED_POINT = "main_fg_records_red_point";
    /*收藏*/
    public static final String USERCENTER_COLLECT_RED_POINT = "usercenter_collect_red_point";
    public static final String USERCENTER_PACKAGE_RED_POINT = "usercenter_package_red_point";
    /*电话记录*/
    public static final String USERCENTER_TELEPHONE_RECORDS_RED_POINT = "usercenter_telephone_records_red_point";
    /*优惠券*/
    public static final String USERCENTER_ORDERCOUPON_RED_POINT = "usercenter_ordercoupon_red_point";
    public static final String USERCENTER_SHOPPING_RED_POINT = "usercenter_shopping_red_point";
    /*行程*/
    public static final String PACKGE_TRAVEL_RED_POINT = "packge_travel_red_point";
    /*用车*/
    public static final String PACKGE_DRIVING_RED_POINT = "packge_driving_red_point";
    /*保险*/
    public static final String PACKGE_INSURANCE_RED_POINT = "packge_Insurance_red_point";
    //首页-电话耳麦tab--首页红点用
    public static final String MAIN_FG_VOICE_CALL_RED_POINT = "main_fg_voice_call_red_point";

    /**
     * Clearing before re-adding makes this key set the full set of known keys; changeRedPointData
     * ignores any other key.
     */
    public void initRedPoint(Context context) {
        mRedPointHashMap = TeUtil.getTeApplication(context).getRedPointHashMap();
        mRedPointHashMap.clear();
        mRedPointHashMap.put(MAIN_DISCOVERY_RED_POINT, false);
        mRedPointHashMap.put(MAIN_TRANSLATE_RED_POINT, false);
        mRedPointHashMap.put(MAIN_FG_SHAKE_RED_POINT, false);
        mRedPointHashMap.put(MAIN_FG_RECORDS_RED_POINT, false);
        mRedPointHashMap.put(MAIN_FG_VOICE_CALL_RED_POINT, false);
        mRedPointHashMap.put(MAIN_MYSELF_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_COLLECT_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_PACKAGE_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_TELEPHONE_RECORDS_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_ORDERCOUPON_RED_POINT, false);
        mRedPointHashMap.put(USERCENTER_SHOPPING_RED_POINT, false);
        mRedPointHashMap.put(PACKGE_TRAVEL_RED_POINT, false);
        mRedPointHashMap.put(PACKGE_DRIVING_RED_POINT, false);
        mRedPointHashMap.put(PACKGE_INSURANCE_RED_POINT, false);
    }


    /**
     * With statistics, every flag here is derived from the data and the stored preferences; with
     * null, only the shake, translate, records, telephone-records, coupon and myself flags are
     * reset and the rest keep their values.
     */
    public void dealRedPointLogic(Context context, UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
        if (userStaticsInfo != null) {
            if (userStaticsInfo.isOrdered()) {
                mRedPointHashMap.put(MAIN_FG_SHAKE_RED_POINT, judgeShowShakeRedPoint(context));
                mRedPointHashMap.put(MAIN_TRANSLATE_RED_POINT, false);
            } else {
                // A voice-call preference that is still true, or was never written, shows
                // translate instead of shake for users without an order.
                if (PreferenceHelper.readBoolean(context, RedPointLogic.RED_POINT_CONFIG, RedPointLogic.MAIN_FG_VOICE_CALL_RED_POINT, true)) {
                    mRedPointHashMap.put(MAIN_FG_SHAKE_RED_POINT, false);
                    mRedPointHashMap.put(MAIN_TRANSLATE_RED_POINT, true);
                } else {
                    mRedPointHashMap.put(MAIN_FG_SHAKE_RED_POINT, judgeShowShakeRedPoint(context));
                    mRedPointHashMap.put(MAIN_TRANSLATE_RED_POINT, false);
                }
            }

            if (TeUtil.getTeApplication(context).isUserEvalute()) {
                mRedPointHashMap.put(MAIN_FG_RECORDS_RED_POINT, true);
                mRedPointHashMap.put(USERCENTER_TELEPHONE_RECORDS_RED_POINT, true);
            } else {
                mRedPointHashMap.put(MAIN_FG_RECORDS_RED_POINT, false);
                mRedPointHashMap.put(USERCENTER_TELEPHONE_RECORDS_RED_POINT, false);
            }

            // Translate ends up following the voice-call entry in the map, which initRedPoint sets
            // to false, so this replaces the value chosen above.
            boolean voiceCallRedPointValue = getValueByKey(RedPointLogic.MAIN_FG_VOICE_CALL_RED_POINT);
            if (voiceCallRedPointValue) {
                changeRedPointData(RedPointLogic.MAIN_TRANSLATE_RED_POINT, true);
            } else {
                changeRedPointData(RedPointLogic.MAIN_TRANSLATE_RED_POINT, false);
            }
            int callTimes = userStaticsInfo.getCallTimes();
            // Only exactly 1 or 6 calls act here; every other count leaves discovery and myself
            // untouched at this step.
            switch (callTimes) {
                case 1:
                    if (PreferenceHelper.readBoolean(context, RedPointLogic.RED_POINT_CONFIG, RedPointLogic.MAIN_DISCOVERY_RED_POINT, true)) {
                        changeRedPointData(RedPointLogic.MAIN_DISCOVERY_RED_POINT, true);
                    }
                    break;
                case 6:
                    if (PreferenceHelper.readBoolean(context, RedPointLogic.RED_POINT_CONFIG, RedPointLogic.USERCENTER_SHOPPING_RED_POINT, true)) {
                        if (!userStaticsInfo.isPurchased()) {
                            if (userStaticsInfo.getCallTimes() == 6) {
                                changeRedPointData(RedPointLogic.MAIN_MYSELF_RED_POINT, true);
                            }
                        }
                    }
                    break;
            }

            boolean hasCollect = PreferenceHelper.readBoolean(context, "sp_app_config", "has_collect", false);
            // The collect badge needs both a recorded collection and a dismissal flag that is
            // still true; this flag defaults to true when it was never written.
            boolean collectRedPostion = PreferenceHelper.readBoolean(context, RED_POINT_CONFIG, USERCENTER_COLLECT_RED_POINT, true);
            if (hasCollect && collectRedPostion) {
                changeRedPointData(RedPointLogic.USERCENTER_COLLECT_RED_POINT, true);
            }

            if (userStaticsInfo.getCoinShareNum() > 0) {
                changeRedPointData(RedPointLogic.USERCENTER_PACKAGE_RED_POINT, true);
            }

            // The stored number is the coupon count the user has already seen. For example, stored
            // 2 and 3 coupons now gives 3 > 2, so the badge shows; with 2 coupons now it stays as
            // it was.
            int couponRedPointCount = PreferenceHelper.readInt(context, RED_POINT_CONFIG, USERCENTER_ORDERCOUPON_RED_POINT, 0);
            if (userStaticsInfo.getCouponCount() > couponRedPointCount) {
                changeRedPointData(RedPointLogic.USERCENTER_ORDERCOUPON_RED_POINT, true);
            }

            // Myself always ends up as the OR of these five user-center flags, so the value set in
            // the call-count switch is replaced here.
            if (getValueByKey(RedPointLogic.USERCENTER_SHOPPING_RED_POINT) || getValueByKey(RedPointLogic.USERCENTER_COLLECT_RED_POINT)
                    || getValueByKey(RedPointLogic.USERCENTER_PACKAGE_RED_POINT) || getValueByKey(RedPointLogic.USERCENTER_TELEPHONE_RECORDS_RED_POINT)
                    || getValueByKey(RedPointLogic.USERCENTER_ORDERCOUPON_RED_POINT)) {
                changeRedPointData(RedPointLogic.MAIN_MYSELF_RED_POINT, true);
            } else {
                changeRedPointData(RedPointLogic.MAIN_MYSELF_RED_POINT, false);
            }

            notifyUpdateRedPoint(context);
        } else {
            mRedPointHashMap.put(MAIN_FG_SHAKE_RED_POINT, judgeShowShakeRedPoint(context));
            mRedPointHashMap.put(MAIN_TRANSLATE_RED_POINT, false);
            mRedPointHashMap.put(MAIN_FG_RECORDS_RED_POINT, false);
            mRedPointHashMap.put(USERCENTER_TELEPHONE_RECORDS_RED_POINT, false);

            changeRedPointData(RedPointLogic.USERCENTER_ORDERCOUPON_RED_POINT, false);
            changeRedPointData(RedPointLogic.MAIN_MYSELF_RED_POINT, false);

            notifyUpdateRedPoint(context);
        }
    }

    /**
     * Unknown keys are ignored, so a misspelled key cannot add an entry that later OR checks would
     * read.
     */
    public void changeRedPointData(String key, boolean isShowReadPoint) {
        if (mRedPointHashMap.containsKey(key)) {
            mRedPointHashMap.put(key, isShowReadPoint);
        }
    }

    /**
     * Unknown keys give false. A key that is present is unboxed, so it must map to a non-null
     * Boolean.
     */
    public boolean getValueByKey(String key) {
        boolean isShowReadPoint = false;
        if (mRedPointHashMap.containsKey(key)) {
            isShowReadPoint = mRedPointHashMap.get(key);
        }
        return isShowReadPoint;
    }

    /**
     * Compares calendar-day strings in the default time zone, not elapsed hours. A stored time
     * from late yesterday and a current time early today give different strings, so the shake
     * point shows. Two times on the same day give equal strings and return false.
     */
    public boolean judgeShowShakeRedPoint(Context context) {
        long lastShowShakeTime = PreferenceHelper.readLong(context, RED_POINT_CONFIG, MAIN_FG_SHAKE_RED_POINT);
        Date lastShown = new Date(lastShowShakeTime);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String lastShownDay = format.format(lastShown);

        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        String currentTimeStr = format.format(date);

        if (!currentTimeStr.equals(lastShownDay)) {
            return true;
        }
        return false;
    }

    /**
     * Records that the user has collected something. The flag is only ever set to true, and
     * dealRedPointLogic reads it back to decide the collect badge.
     */
    public void hasCollect(Context context) {
        boolean hasCollection = PreferenceHelper.readBoolean(context, "sp_app_config", "has_collect", false);
        if (!hasCollection) {
            PreferenceHelper.write(context, "sp_app_config", "has_collect", true);
        }
    }
}
