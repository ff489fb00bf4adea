/*
 * Stores per-guide show flags and last-shown times in the sp_app_config preferences and decides
 * whether a guide should appear. The guide activities call setShowTime when they open and
 * setShowSate when their checkbox changes; getShowSate combines the two. Access goes through a
 * lazily created singleton.
 */
package com.brarilin.te.business.guide.domain;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.AndroidContext;

public class GuideUsecase {
    private static GuideUsecase instance;
    private GuideUsecase(){}
    public static GuideUsecase getInstance() {
        // The unlocked check returns an existing instance; the re-check under the lock keeps two
        // threads from each creating one.
        if(instance!=null){
            return instance;
        }
        synchronized(GuideUsecase.class){
            if(instance==null){
                instance = new GuideUsecase();
            }
        }
        return instance;
    }

    public void setShowSate(String guideType, boolean isShow){
        PreferenceHelper.write(AndroidContext.instance().get(), "sp_app_config", guideType, isShow);
    }

    /**
     * An unset flag defaults to true, meaning show. A false flag shows the guide only when its
     * stored time is not today; guide types other than call, buy and bind keep the current time,
     * so for them false always hides.
     */
    public boolean getShowSate(String guideType){
        String time = System.currentTimeMillis()+"";
        boolean result = PreferenceHelper.readBoolean(AndroidContext.instance().get(), "sp_app_config", guideType, true);
        if(guideType.equals("show_call_guide")){
            time = PreferenceHelper.readString(AndroidContext.instance().get(), "sp_app_config","show_call_guide_time", System.currentTimeMillis()+"");
        }
        if(guideType.equals("show_buy_guide")){
            time = PreferenceHelper.readString(AndroidContext.instance().get(), "sp_app_config","show_buy_guide_time", System.currentTimeMillis()+"");
        }
        if(guideType.equals("show_bind_guide")){
            time = PreferenceHelper.readString(AndroidContext.instance().get(), "sp_app_config","show_bind_guide_time", System.currentTimeMillis()+"");
        }
        if(result){
           return true;
        }else{
            // hidden guides come back once the last shown time is no longer today
            return !Utils.isToday(AndroidContext.instance().get(), time);
        }
    }

    /**
     * guideType is the full preference key, so callers pass names ending in _time, the keys
     * getShowSate reads.
     */
    public void setShowTime(String guideType){
        PreferenceHelper.write(AndroidContext.instance().get(), "sp_app_config", guideType, System.currentTimeMillis()+"");
    }
}
