/*
 * Shows a language picker as a drop-down popup anchored to a view and reports the tapped entry
 * through a listener. The list is filled from the given beans, with the entry whose country name
 * matches the current selection marked as selected. Tapping an entry closes the popup and then
 * hands that entry to the listener. When no data is given, a network-busy toast is shown instead
 * and no popup is created.
 */
package com.brarilin.te.police.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarilin.te.police.R;
import com.brarilin.te.police.adapter.LanguageAdapter;
import com.brarilin.te.police.bean.NativeBean;

import java.util.ArrayList;
import com.brarilin.framework.utlis.ToastUtil;

public class PopupWindowUtil {

    /**
     * Returns the popup it showed, or null when mDatas is null, so callers must check for null
     * before dismissing or reusing it.
     */
    public static PopupWindow showSelectLanguagePopWindow(final Activity context, int popuWidth, int popuHight, final ArrayList<NativeBean> mDatas, String selectedNative, View localView, final LanguagePopowindowListner mLocalPopowindowListner) {
        PopupWindow mPopupWindow = null;
        if (mDatas != null) {
            // If no country name equals selectedNative, for example because it is null, the first
            // entry stays marked as selected.
            int selectPosition = 0;
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getCountryName().equals(selectedNative)) {
                    selectPosition = i;
                    break;
                }
            }
            //窗口
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_language_list, null);
            // The width and height are passed in as given, so they may be pixel sizes or layout
            // constants such as wrap content.
            mPopupWindow = new PopupWindow(view, popuWidth, popuHight);
            ListView popuLocalLv = (ListView) view.findViewById(R.id.popu_local_lv);
            //适配器
            LanguageAdapter languageAdapter = new LanguageAdapter(context, mDatas);
            languageAdapter.setSelected(selectPosition);
            popuLocalLv.setAdapter(languageAdapter);
            //消失
            final PopupWindow window = mPopupWindow;
            popuLocalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup closes before the listener runs, so the listener may open a new
                    // popup without the old one still showing.
                    window.dismiss();
                    mLocalPopowindowListner.itemClick(mDatas.get(position));
                }
            });

            // Making the popup focusable and touchable outside, with a background drawable set,
            // lets a tap outside it or the back key close it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // The popup opens below the anchor view, shifted 5 pixels right and 15 pixels up.
            mPopupWindow.showAsDropDown(localView, 5, -15);

        } else {
            ToastUtil.showMessage(R.string.net_busy);
        }
        return mPopupWindow;
    }

    /**
     * The caller receives the NativeBean at the tapped list position.
     */
    public interface LanguagePopowindowListner {
        public void itemClick(NativeBean nativeBean);
    }
}
