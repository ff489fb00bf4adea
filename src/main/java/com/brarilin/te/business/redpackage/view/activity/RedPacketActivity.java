/*
 * Shows a red-packet offer with the packet count in its title and two actions. Share records an
 * analytics event and passes the packet's title, formatted URL, content and image to
 * RedPackageUseCase.goToShare. Close records another event, may stamp the application's main-call
 * time, and finishes the activity. The launching intent must carry a bundle under BUNDLE that
 * holds the packet under "red_packet" and a "main_call" flag. ButterKnife binding happens before
 * initView uses the title view, and finish also removes the activity from AppManager.
 */
package com.brarilin.te.business.redpackage.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.te.business.redpackage.domain.RedPackageUseCase;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;

/**
 * 分享红包
 */
public class RedPacketActivity extends BaseActivity {

    @BindView(R.id.red_packet_title)
    TextView mRedPacketTitle;
    @BindView(R.id.send_packet)
    TextView mSendPacket;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private RedPacketEntity.RedPacketBean mRedPacketBean;
    /**
     * True only when the launching bundle set "main_call"; only then does closing record the
     * main-call time.
     */
    private boolean mIsMainCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        // A launch without the bundle fails here on the null bundle. The packet must be
        // Serializable to travel inside it.
        mRedPacketBean = (RedPacketEntity.RedPacketBean) bundle.getSerializable("red_packet");
        mIsMainCall = bundle.getBoolean("main_call");
        initView();
        initData();
    }

    @Override
    public void initView() {
        // The packet count is turned into a string and placed in the red_packet_title format; for
        // example, a count of 5 fills the placeholder with "5".
        mRedPacketTitle.setText(String.format(getResources().getString(R.string.red_packet_title),
                mRedPacketBean.getNum() + ""));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean() != null) {
            TeUtil.sendExceptionHangup();
        }
    }

    @Override
    public void initDateToView() {

    }

    @OnClick({R.id.send_packet, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_packet:
                // 埋点
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_called_hb_shared_get", "\u7acb\u5373\u6309\u94ae\u70b9\u51fb\u6b21\u6570");
                if (mRedPacketBean != null) {
                    RedPackageUseCase.getInstance().goToShare(mRedPacketBean.getShareTitle(),
                            TeUtil.formatUrl(
                                    getApplicationContext(),
                                    mRedPacketBean.getShareUrl(),
                                    null,
                                    true),
                            mRedPacketBean.getShareContent(),
                            mRedPacketBean.getShareImage());
                }
                break;
            case R.id.iv_close:
                // 埋点
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_called_hb_close", "\u5173\u95ed\u5206\u4eab\u9875\u9762\u6b21\u6570");
                if (mIsMainCall) {
                    TeApplication teApp = (TeApplication) getApplicationContext();
                    // A main-call time of 0 means none has been recorded yet. Only the first close
                    // stores the current time, and later closes keep that value.
                    if (teApp.getMainCall() == 0) {
                        teApp.setMainCall(System.currentTimeMillis());
                    }
                    AdhocTracker.getFlag("main_call", 1).intValue();
                }
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After the normal finish, the activity's weak reference is removed from AppManager so the
        // manager no longer tracks this activity.
        AppManager.getInstance().removeActivity(mActivityWeakReference);
    }
}
