/*
 * Shows a list of volunteers fetched from the server and lets the user phone one of them. onCreate
 * binds the views and tints the status bar. initData then creates the empty dataList and starts
 * the request, and initView attaches an adapter that wraps that same list. The response appends to
 * dataList and notifies the adapter. Tapping a row stores its number in phone and shows a confirm
 * dialog. callPhone either starts the call or requests CALL_PHONE, and the permission callback
 * retries with the stored number.
 */
package com.brarilin.te.business.interpreter.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;
import com.brarilin.te.business.discovery.presentation.adapter.DiscoveryAdapter;
import com.brarilin.te.business.interpreter.adapter.VolunteerListAdaper;
import com.brarilin.te.business.interpreter.bean.VolunteerBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VolunteerActivity extends BaseActivity {
    @BindView(R.id.vounteer_back)
    ImageView chooseBack;
    @BindView(R.id.vounteer_choose_back)
    RippleView ripChooseBack;
    @BindView(R.id.re_list)
    XRecyclerView reList;
    private List<VolunteerBean.DataBean.ListBean> dataList;
    private VolunteerListAdaper volunteerListAdaper;
    /**
     * Sent with requestPermissions and matched in onRequestPermissionsResult to recognise the
     * reply to the call permission request.
     */
    public final int MY_PERMISSIONS_REQUEST_RECORD_CALL = 49;
    /**
     * Last number tapped, kept because the permission callback receives no number and must dial
     * this one once access is granted.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer);
        // Must run before initView, which uses reList.
        ButterKnife.bind(this);
        setImmersionBar();
        // Starting the request before initView creates the adapter is possible because results are
        // observed on the main thread, which is still busy in onCreate. onNext therefore can't run
        // before volunteerListAdaper exists.
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initDateToView() {

    }

    private void setImmersionBar() {
        //修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor needs API 21, hence the LOLLIPOP guard; older devices keep the
            // default bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.newblue));
        }
    }

    @Override
    public void initData() {
        dataList = new ArrayList<>();
        getVolunteerList();
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置线性布局
        reList.setLayoutManager(linearLayoutManager);//给recyclerview设置布局管理器
        reList.setRefreshProgressStyle(23);
        reList.setLoadingMoreProgressStyle(23);
        // The adapter gets the dataList object itself, so rows added in onNext appear after
        // notifyDataSetChanged with no new adapter.
        volunteerListAdaper = new VolunteerListAdaper(dataList, this);
        reList.setAdapter(volunteerListAdaper);
        volunteerListAdaper.setItemClickListener(mtemClickListener);
        // Pull-to-refresh and load-more only end their progress indicators; no data is fetched
        // again.
        reList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                reList.loadMoreComplete();
            }
        });
    }

    public void calldialog(final String phone) {
        final CommonDialog commonDialog = new CommonDialog(this);
        // Left button is cancel and right button is dial, matching clickLeft and clickRight below.
        commonDialog.setContent(phone, "", "取消", "拨打");
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                commonDialog.dismiss();
            }

            @Override
            public void clickRight(Dialog dialog) {
                callPhone(phone);
            }
        });
        commonDialog.show();
    }

    public void callPhone(String phoneNumber) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        // Without CALL_PHONE the call is not started here; on M and later a permission request is
        // made, and onRequestPermissionsResult calls this method again.
        if (ActivityCompat.checkSelfPermission(VolunteerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_RECORD_CALL);
            }
            return;
        }
        startActivity(intent);
    }

    /**
     * 电话
     */
    private DiscoveryAdapter.ItemClickListener mtemClickListener = new DiscoveryAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            // TextUtils.isEmpty treats both null and "" as empty, so a row with no number shows a
            // toast instead of the dialog.
            VolunteerBean.DataBean.ListBean infoBean = dataList.get(position);
            phone = infoBean.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                calldialog(phone);
            } else {
                ToastUtil.showMessage("你所拨打的号码为空");
            }
        }
    };

    private void getVolunteerList() {
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(getApplicationContext());
        RetrofitUtlis.getInstance().getTeServceRetrofit().getVolunteern(param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<VolunteerBean>() {
                    @Override
                    public boolean doInBackground(VolunteerBean value) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull VolunteerBean value) {
                        TLog.d("onNext");
                        // A result of 1 means success, and the list is appended; any other value
                        // shows the server's msg. The adapter is notified in both cases.
                        if (1 == value.getResult()) {
                            List<VolunteerBean.DataBean.ListBean> list = value.getData().getList();
                            dataList.addAll(list);
                            TLog.d("SUCCESS");
                        } else {
                            ToastUtil.showMessage(value.getMsg());
                        }
                        volunteerListAdaper.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the list stays as it was, any refresh indicator is stopped
                        // and a network-busy message is shown.
                        volunteerListAdaper.notifyDataSetChanged();
                        reList.refreshComplete();
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_CALL:
                // An empty grantResults counts as denied, so only an explicit grant redials phone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phone);

                } else {
                    ToastUtil.showMessage("请在设置中允许APP拨打电话");
                }
                break;
        }
        // Passed on to the superclass for every request code, not only the call one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.vounteer_back, R.id.vounteer_choose_back})
    public void onViewClicked(View view) {
        // Both views route here, and either one finishes the screen.
        switch (view.getId()) {
            case R.id.vounteer_back:
            case R.id.vounteer_choose_back:
                finish();
                break;
        }
    }
}
