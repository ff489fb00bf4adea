/*
 * Shows a full-screen dialog for giving coins to a friend, in which the user picks one of several
 * message tags. During construction the tag list is read from the app config as JSON, chosen by
 * language, and each tag becomes a clickable chip, with the first one checked. setContent then
 * fills in the name, phone and amount, and shows the first tag's text with the amount substituted.
 * Tapping a chip calls changeFriendType, which updates the colours, the checked flags and the
 * shown text. The confirm button passes the checked tag to ShareBabiListener, and the close icon
 * dismisses the dialog.
 */
package com.brarilin.te.business.usercenter.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.widget.AutoWrapGroupView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.common.bean.ShareBabiTagBean;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 分享巴比给好友Dialog
 */
public class ShareBabiToFriendDialog extends Dialog implements View.OnClickListener {
    private TextView mShareBabiTvTitle;
    private TextView mShareBabiTvFriendName;
    private TextView mShareBabiTvFriendPhoneNum;
    private TextView mShareBabiTvGiveBabiNum;
    private AutoWrapGroupView mShareBabiAotowgvFriendType;
    private TextView mShareBabiTvGiveFriendContent;
    private Button mShareBabiBtSureGiveBabi;
    private ImageView mShareBabiIvCancleGiveBabi;
    private ShareBabiListener mShareBabiListener;
    /**
     * Indexes match the children of mShareBabiAotowgvFriendType, because setFriendType adds one
     * TextView per entry in list order; a chip's index therefore finds both its view and its bean.
     */
    private ArrayList<ShareBabiTagBean> mShareBabiTagBeanArrayList;
    /**
     * changeFriendType rewrites the title and name line from the tag label only while this is
     * empty.
     */
    private String mFriendName;
    /**
     * Replaces the xxx placeholder in tag content; it is set only by setContent.
     */
    private String mGiveBabiNum;

    public ShareBabiListener getShareBabiListener() {
        return mShareBabiListener;
    }

    public void setShareBabiListener(ShareBabiListener shareBabiListener) {
        mShareBabiListener = shareBabiListener;
    }

    public ShareBabiToFriendDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public ShareBabiToFriendDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private ShareBabiToFriendDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(final Context context) {
        View view = View.inflate(context, R.layout.dialog_share_babi_to_friend, null);
        setContentView(view);
        //标题
        mShareBabiTvTitle = (TextView) findViewById(R.id.share_babi_tv_title);
        //好友姓名
        mShareBabiTvFriendName = (TextView) findViewById(R.id.share_babi_tv_friend_name);
        //好友电话号码
        mShareBabiTvFriendPhoneNum = (TextView) findViewById(R.id.share_babi_tv_friend_phone_num);
        //赠送巴比币数量
        mShareBabiTvGiveBabiNum = (TextView) findViewById(R.id.share_babi_tv_give_babi_num);
        //赠送好友类型
        mShareBabiAotowgvFriendType = (AutoWrapGroupView) findViewById(R.id.share_babi_aotowgv_friend_type);
        //赠送好友内容
        mShareBabiTvGiveFriendContent = (TextView) findViewById(R.id.share_babi_tv_give_friend_content);
        //确定赠送巴比币
        mShareBabiBtSureGiveBabi = (Button) findViewById(R.id.share_babi_bt_sure_give_babi);
        mShareBabiBtSureGiveBabi.setOnClickListener(this);
        //提示确定框x
        mShareBabiIvCancleGiveBabi = (ImageView) findViewById(R.id.share_babi_iv_cancle_give_babi);
        mShareBabiIvCancleGiveBabi.setOnClickListener(this);
        // Tags are built during construction, before setContent, so setContent can already read
        // the first tag's content.
        setFriendType(context);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Unlike ShareBabiSuccessDialog, this window fills the screen in both directions.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Unlike the success dialog, the back key and outside touches are allowed to dismiss this
        // one.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    /**
     * 设置朋友类型
     */
    private void setFriendType(final Context context) {
        mShareBabiAotowgvFriendType.setGrivate(2);
        TeApplication mTeApplication = TeUtil.getTeApplication(context);
        String shareCoinTagContent = "";
        // Any language string containing "zh", such as "zh_CN" or "zh_TW", selects the Chinese tag
        // JSON; every other language gets the English JSON.
        if (mTeApplication.getAppLanguage().contains("zh")) {
            shareCoinTagContent = mTeApplication.getConfigDataBean().getShareCoinTagContent();
        } else {
            shareCoinTagContent = mTeApplication.getConfigDataBean().getShareCoinTagContentEn();
        }
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ShareBabiTagBean>, so
        // Gson builds ShareBabiTagBean items rather than generic maps.
        Type type = new TypeToken<ArrayList<ShareBabiTagBean>>() {
        }.getType();
        Gson gson = new Gson();
        mShareBabiTagBeanArrayList = gson.fromJson(shareCoinTagContent, type);
        //选中第一个
        mShareBabiTagBeanArrayList.get(0).setCheck(true);
        for (int i = 0; i < mShareBabiTagBeanArrayList.size(); i++) {
            ShareBabiTagBean shareBabiTagBean = mShareBabiTagBeanArrayList.get(i);
            TextView textView = new TextView(context);
            // setTextSize(14) is in sp, while the padding values are raw pixels.
            textView.setTextSize(14);
            textView.setPadding(15, 10, 15, 10);
            textView.setText(shareBabiTagBean.getTag());
            if (shareBabiTagBean.isCheck()) {
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_5);
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setBackgroundResource(R.drawable.common_line_corn_bg_greyc_5);
            }
            // The loop index is stored as the view tag, so the shared click handler knows which
            // chip and list entry was tapped.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    changeFriendType((Integer) v.getTag());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mShareBabiAotowgvFriendType.addView(textView);
        }
    }

    /**
     * 发起分享时,选中tag
     *
     * @param index 标签下标
     */
    private void changeFriendType(int index) {
        // Every chip tap sends this analytics event before the UI changes, even when the tapped
        // chip is already selected.
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(),"A_pcenter_sharetcoin_share_tag",
                "个人中心_分享巴币_分享给好友_选择标签");
        // A single pass makes the tapped chip white on blue and checked, and makes every other
        // chip grey and unchecked, so only one tag is left checked.
        for (int i = 0; i < mShareBabiTagBeanArrayList.size(); i++) {
            ShareBabiTagBean shareBabiTagBean = mShareBabiTagBeanArrayList.get(i);
            if (i == index) {
                TextView textView = (TextView) mShareBabiAotowgvFriendType.getChildAt(i);
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_5);
                shareBabiTagBean.setCheck(true);
                String str = shareBabiTagBean.getContent();
                // For example, the content "Send you xxx coins" with mGiveBabiNum "20" becomes
                // "Send you 20 coins"; the replacement needs a non-null mGiveBabiNum, so
                // setContent must run before a chip whose content holds xxx is tapped.
                if (str.contains("xxx")) {
                    str = str.replace("xxx", mGiveBabiNum);
                }
                // With no friend name, the title and the hidden name line are formatted with the
                // tag's label; once a name has been set, both keep showing the name.
                if (TextUtils.isEmpty(mFriendName)) {
                    mShareBabiTvTitle.setText(String.format(getContext().getString(R.string.share_babi_give_to_friend), shareBabiTagBean.getTag()));
                    mShareBabiTvFriendName.setText(String.format(getContext().getString(R.string.share_babi_share_person_type), shareBabiTagBean.getTag()));
                }
                mShareBabiTvGiveFriendContent.setText(str);
            } else {
                TextView textView = (TextView) mShareBabiAotowgvFriendType.getChildAt(i);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setBackgroundResource(R.drawable.common_line_corn_bg_greyc_5);
                shareBabiTagBean.setCheck(false);
            }
        }
    }

    /**
     * 设置TextView展示内容
     *
     * @param friendName   朋友名称
     * @param friendPhone  电话号码
     * @param giveBabiNum  发送巴比币数量
     */
    public void setContent(String friendName, String friendPhone, String giveBabiNum) {
        mGiveBabiNum = giveBabiNum;
        mFriendName = friendName;
        // A null or empty name is replaced by common_friend in the title, and the name line is
        // hidden, though its text is still filled.
        if (TextUtils.isEmpty(friendName)) {
            mShareBabiTvTitle.setText(String.format(getContext().getString(R.string.share_babi_give_to_friend),getContext().getResources().getString(R.string.common_friend)));
            mShareBabiTvFriendName.setVisibility(View.GONE);
            mShareBabiTvFriendName.setText(String.format(getContext().getString(R.string.share_babi_share_person_type),getContext().getResources().getString(R.string.common_friend)));
        } else {
            mShareBabiTvTitle.setText(String.format(getContext().getString(R.string.share_babi_give_to_friend), friendName));
            mShareBabiTvFriendName.setVisibility(View.VISIBLE);
            mShareBabiTvFriendName.setText(String.format(getContext().getString(R.string.share_babi_share_person_type), friendName));
        }
        mShareBabiTvFriendPhoneNum.setText(String.format(getContext().getString(R.string.share_babi_share_person_phone_num), friendPhone));
        mShareBabiTvGiveBabiNum.setText(String.format(getContext().getString(R.string.share_babi_share_babi_num), giveBabiNum));
        // The text always comes from index 0 here, the tag checked during construction, with the
        // same xxx substitution that changeFriendType uses.
        String str = mShareBabiTagBeanArrayList.get(0).getContent();
        if (str.contains("xxx")) {
            str = mShareBabiTagBeanArrayList.get(0).getContent().replace("xxx", mGiveBabiNum);
        } else {
            str = mShareBabiTagBeanArrayList.get(0).getContent();
        }
        mShareBabiTvGiveFriendContent.setText(str);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The first checked tag is passed on, and at most one is checked after any chip tap;
            // this branch does not dismiss the dialog.
            case R.id.share_babi_bt_sure_give_babi:
                ShareBabiTagBean shareBabiTagBean = null;
                for (ShareBabiTagBean babiTagBean : mShareBabiTagBeanArrayList) {
                    if (babiTagBean.isCheck()) {
                        shareBabiTagBean = babiTagBean;
                        break;
                    }
                }
                if (mShareBabiListener != null && shareBabiTagBean != null) {
                    mShareBabiListener.onSureGive(shareBabiTagBean);
                }
                break;
            // Apart from the back key and outside touches, the close icon is the only control that
            // dismisses this dialog.
            case R.id.share_babi_iv_cancle_give_babi:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ShareBabiListener {
        void onSureGive(ShareBabiTagBean shareBabiTagBean);
    }

}
