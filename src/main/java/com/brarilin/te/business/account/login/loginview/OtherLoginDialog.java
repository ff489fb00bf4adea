/*
 * Full-width dialog anchored to the bottom of the screen, showing a grid of login options.
 * setOtherData swaps the list that the inner adapter reads and refreshes the grid. A tapped cell
 * closes the dialog and hands the matching bean to the listener set by setOnOtherLoginListener.
 * Both the adapter and the click handler index into mOtherData, so a position in the grid is a
 * position in that list.
 */
package com.brarilin.te.business.account.login.loginview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.ThirdLoginBean;

import java.util.ArrayList;

/**
 * 其他登录方式Dialog: one entry per third-party platform (and email); a tap closes the dialog and
 * reports the entry.
 */
public class OtherLoginDialog extends Dialog {

    /**
     * setOtherData keeps the caller's list object rather than a copy, so the caller's later
     * changes to it show at the next refresh.
     */
    private ArrayList<ThirdLoginBean> mOtherData = new ArrayList<>();
    private OnOtherLoginListener mOnOtherLoginListener;
    private OtherLoginAdapter mAdapter = new OtherLoginAdapter();

    public interface OnOtherLoginListener {
        void onClickItem(ThirdLoginBean thirdLoginBean);
    }

    public OtherLoginDialog(Context context) {
        super(context, R.style.fullScreenDialog);
        View dialogView = View.inflate(context, R.layout.dialog_other_login, null);
        setContentView(dialogView);
        dialogView.findViewById(R.id.other_login_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GridView gridView = (GridView) dialogView.findViewById(R.id.other_login_gv);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs; with no listener, a tap only
                // closes it.
                dismiss();
                if (mOnOtherLoginListener != null) {
                    mOnOtherLoginListener.onClickItem(mOtherData.get(position));
                }
            }
        });

        // Full width and wrapped height at the bottom edge lay the grid out as a sheet along the
        // bottom of the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    public void setOtherData(ArrayList<ThirdLoginBean> otherData) {
        mOtherData = otherData;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnOtherLoginListener(OnOtherLoginListener onOtherLoginListener) {
        mOnOtherLoginListener = onOtherLoginListener;
    }

    private class OtherLoginAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list, which setOtherData accepts, gives an empty grid, and getItem and
            // getView are then not asked for any position.
            return mOtherData == null ? 0 : mOtherData.size();
        }

        @Override
        public Object getItem(int position) {
            return mOtherData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled cell is reused, and only its icon and label are rewritten.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_other_login, parent, false);
            }
            ThirdLoginBean bean = mOtherData.get(position);
            ((ImageView) view.findViewById(R.id.item_other_login_iv_icon)).setImageResource(bean.getIconRes());
            ((TextView) view.findViewById(R.id.item_other_login_tv_name)).setText(bean.getLabel());
            return view;
        }
    }
}
