/*
 * Maps language id strings to flag drawables and asks a view callback to show the
 * language-selection guide when a stored preference allows it. Call initData before
 * getIconAccordingLanId, because the map starts empty.
 */
package com.brarilin.te.business.newmain.presenter;

import android.content.Context;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.R;

import java.util.HashMap;

public class NewMainPresenter {
    private Context mContext;
    private NewMainAView mNewMainAView;
    /**
     * Keys are language id strings such as "1" or "20", and values are drawable resource ids; only
     * initData fills it.
     */
    private HashMap<String,Integer> mLanToIcon=new HashMap<>();
    public NewMainPresenter(Context mContext,NewMainAView mNewMainAView) {
        this.mContext = mContext;
        this.mNewMainAView = mNewMainAView;
    }

    public void initData(){
        mLanToIcon.put("1", R.drawable.main_fg_zh);
        mLanToIcon.put("2",R.drawable.main_fg_en);
        mLanToIcon.put("3",R.drawable.main_fg_ja);
        mLanToIcon.put("4",R.drawable.main_fg_fr);
        mLanToIcon.put("5",R.drawable.main_fg_de);
        mLanToIcon.put("6",R.drawable.main_fg_ru);
        mLanToIcon.put("7",R.drawable.main_fg_kr);
        mLanToIcon.put("10",R.drawable.main_fg_it);
        mLanToIcon.put("11",R.drawable.main_fg_es);
        mLanToIcon.put("12",R.drawable.main_fg_pt);
        mLanToIcon.put("13",R.drawable.main_fg_ae);
        mLanToIcon.put("20",R.drawable.main_fg_th);
    }
    public int getIconAccordingLanId(String lanId){
           // get returns null for an unknown id or before initData, and unboxing that null to int
           // throws NullPointerException.
           return mLanToIcon.get(lanId);
    }

    public boolean showSelectGuide(){
        // The preference defaults to true when unset, so the guide shows until the stored value is
        // false; the return value reports whether it was shown.
        if(PreferenceHelper.readBoolean(mContext, "sp_app_config","show_select_lan_guide",true)){
            mNewMainAView.showSelectLanGuide();
            return true;
        }
        return false;
    }

    /**
     * The host screen implements this; showSelectGuide calls only showSelectLanGuide.
     */
    public interface NewMainAView {

         void initLanIcon();

         void showSelectLanGuide();

         void showSelectLanDialog();

    }
}
