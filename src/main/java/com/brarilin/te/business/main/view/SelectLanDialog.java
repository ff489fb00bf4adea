/*
 * Lets the user pick exactly two languages from a grid and blocks any language that cannot pair
 * with the first pick. Each LanguageBean carries a state the adapter renders (0 free, 1 chosen, 2
 * blocked), and mCallLans holds the chosen ids in tap order. A grid tap toggles one bean and
 * mCallLans, then initSuppertList recomputes every bean's state from the selection count and the
 * src-to-tar pairs, and refreshes the adapter. The complete button passes both ids to
 * CompleteSelectListener; both exit paths reset all beans to state 0. setLanguageList and
 * setLanguageIdSupportLanses must be called before the user taps.
 */
package com.brarilin.te.business.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.business.main.adapter.LanguageSelectAdapter;
import com.brarilin.te.common.bean.LanguageBean;
import com.brarilin.te.common.bean.LanguageIdSupportLans;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/***
 * 自定义选择语言DIALOG
 */

public class SelectLanDialog extends Dialog implements View.OnClickListener {
    /**
     * 语言选择列表
     **/
    private GridView mSelectLanGv;
    /**
     * 完成按钮
     **/
    private Button mSelectLanBtComplet;
    /**
     * 全部列表
     **/
    private ArrayList<LanguageBean> mLanguageBeanArrayList;
    /**
     * 被选列表
     **/
    private ArrayList<String> mCallLans = new ArrayList<>();

    /**
     * Built in setLanguageList over the same list, so state changes made on the beans appear after
     * notifyDataSetChanged.
     */
    private LanguageSelectAdapter<LanguageBean> mLanguageSelectAdapter;

    /**
     * Pairing table: each entry's src is a language id and its tar the ids it may pair with. It is
     * read only when exactly one language is chosen and must be non-null by then.
     */
    private ArrayList<LanguageIdSupportLans> mLanguageIdSupportLanses;

    public void setLanguageIdSupportLanses(ArrayList<LanguageIdSupportLans> languageIdSupportLanses) {
        this.mLanguageIdSupportLanses = languageIdSupportLanses;
    }

    public void setCompleteSelectListener(CompleteSelectListener completeSelectListener) {
        this.mCompleteSelectListener = completeSelectListener;
    }

    /**
     * Optional; when null, the complete button still resets the states and dismisses.
     */
    private CompleteSelectListener mCompleteSelectListener;

    public SelectLanDialog(Context context) {
        this(context, R.style.middleDialog);
    }


    public SelectLanDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * Skips initDialog, so on this path the layout and view fields are never set up.
     */
    private SelectLanDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(final Context context) {
        View selectLanView = View.inflate(context, R.layout.dialog_select_lan, null);
        setContentView(selectLanView);
        ImageView selectLanIvClose = (ImageView) selectLanView.findViewById(R.id.select_lan_iv_close);
        selectLanIvClose.setOnClickListener(this);
        mSelectLanGv = (GridView) selectLanView.findViewById(R.id.select_lan_gv);
        mSelectLanBtComplet = (Button) selectLanView.findViewById(R.id.select_lan_bt_complet);
        mSelectLanBtComplet.setOnClickListener(this);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.SelectLanDialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // Width is the screen width less SystemUtil.dip2qx(context, 60), centred, with height
        // wrapping the content.
        lp.width = DeviceInfo.getDisplayMetrics(context).widthPixels
                - SystemUtil.dip2qx(context, 60);
        // Neither the back key nor an outside touch dismisses; only the close icon and the
        // complete button call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Replaces the list and adapter but keeps mCallLans, so ids from an earlier selection stay in
     * it.
     */
    public void setLanguageList(ArrayList<LanguageBean> languageBeanArrayList) {
        this.mLanguageBeanArrayList = languageBeanArrayList;
        mLanguageSelectAdapter = new LanguageSelectAdapter<>(getContext(), mLanguageBeanArrayList);
        mSelectLanGv.setAdapter(mLanguageSelectAdapter);
        mSelectLanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LanguageBean languageBean = mLanguageBeanArrayList.get(position);
                int currentState = languageBean.getCurrentState();
                // 0: 未选择, 1: 已选择, 2: 不可选择
                switch (currentState) {
                    // Toggling keeps mCallLans in step with the beans in state 1; remove drops the
                    // first equal id.
                    case 0:
                        languageBean.setCurrentState(1);
                        mCallLans.add(languageBean.getLangId());
                        break;
                    case 1:
                        languageBean.setCurrentState(0);
                        mCallLans.remove(languageBean.getLangId());
                        break;
                    // Blocked beans ignore the tap: the click is tracked, and the return skips the
                    // recomputation.
                    case 2:
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    default:
                        break;
                }
                initSuppertList();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 根据选择结果获取当前可供选择的语言
     */
    private void initSuppertList() {
        String langSrc;
        // Branches on how many ids are chosen; any other count leaves states untouched but still
        // refreshes the adapter.
        int selectSize = mCallLans.size();
        LanguageIdSupportLans supportLans = null;
        switch (selectSize) {
            // Nothing chosen: every bean becomes free again and the button turns grey.
            case 0:
                for (LanguageBean languageBean : mLanguageBeanArrayList) {
                    languageBean.setCurrentState(0);
                }
                changeButtonStatus(false);
                break;
            case 1:
                langSrc = mCallLans.get(0);
                // The loop does not break, so if several entries share the same src, the last one
                // wins.
                for (LanguageIdSupportLans lans : mLanguageIdSupportLanses) {
                    if (lans.getSrc().equals(langSrc)) {
                        supportLans = lans;
                    }
                }
                if (supportLans != null) {
                    for (LanguageBean languageBean : mLanguageBeanArrayList) {
                        // The tar test runs before the self test. For example, with "en" chosen
                        // and tar [ja, fr], ja and fr become 0, en becomes 1, and every other
                        // language becomes 2.
                        if (supportLans.getTar().contains(languageBean.getLangId())) {
                            languageBean.setCurrentState(0);
                        } else if (langSrc.equals(languageBean.getLangId())) {
                            languageBean.setCurrentState(1);
                        } else {
                            languageBean.setCurrentState(2);
                        }
                    }
                } else {
                    // With no pairing entry, every other language is blocked, so the only move
                    // left is to deselect the current choice.
                    for (LanguageBean languageBean : mLanguageBeanArrayList) {
                        if (!languageBean.getLangId().equals(langSrc)) {
                            languageBean.setCurrentState(2);
                        }
                    }
                }
                changeButtonStatus(false);
                // The button stays grey and a toast asks for the second language.
                ToastUtil.showMessage(R.string.select_lan_please_again_select_lan, Gravity.CENTER);
                break;
            case 2:
                // The two chosen beans are already at 1 and are skipped. For any other bean, the
                // inner loop sets a state for each id in turn, so the last comparison decides, and
                // since neither id matches it ends at 2. For example, with [en, ja] chosen, fr at
                // 0 becomes 2 after both passes.
                for (LanguageBean languageBean : mLanguageBeanArrayList) {
                    if (languageBean.getCurrentState() != 1) {
                        for (String lanId : mCallLans) {
                            if (languageBean.getLangId().equals(lanId)) {
                                languageBean.setCurrentState(1);
                            } else {
                                languageBean.setCurrentState(2);
                            }
                        }
                    }
                }
                // A blue background marks the complete button as usable.
                changeButtonStatus(true);
                break;
            default:
                break;
        }
        mLanguageSelectAdapter.notifyDataSetChanged();
    }


    /**
     * Only the background changes; the button stays clickable, so onClick checks the count again.
     */
    private void changeButtonStatus(boolean isAvailable) {
        if (isAvailable) {
            mSelectLanBtComplet.setBackgroundResource(R.drawable.main_start_call_shape_bg_blue);
        } else {
            mSelectLanBtComplet.setBackgroundResource(R.drawable.main_start_call_shape_bg_gray);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing resets every bean to 0 before dismissing; mCallLans itself is left as it is.
            case R.id.select_lan_iv_close:
                for (LanguageBean languageBean : mLanguageBeanArrayList) {
                    languageBean.setCurrentState(0);
                }
                dismiss();
                break;
            case R.id.select_lan_bt_complet:
                // Zero or one chosen id shows a prompt and keeps the dialog open; two or more
                // reset the states, dismiss, and report.
                int size = mCallLans.size();
                switch (size) {
                    case 0:
                        ToastUtil.showMessage(R.string.select_lan_please_select_lan, Gravity.CENTER);
                        break;
                    case 1:
                        ToastUtil.showMessage(R.string.select_lan_please_again_select_lan, Gravity.CENTER);
                        break;
                    default:
                        for (LanguageBean languageBean : mLanguageBeanArrayList) {
                            languageBean.setCurrentState(0);
                        }
                        dismiss();
                        if (mCompleteSelectListener != null) {
                            // Ids are passed in tap order: the first chosen, then the second.
                            mCompleteSelectListener.onComplete(mCallLans.get(0), mCallLans.get(1));
                        }
                        break;
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface CompleteSelectListener {
        void onComplete(String langId1, String langId2);
    }
}
