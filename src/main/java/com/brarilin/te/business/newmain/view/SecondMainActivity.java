/*
 * Main screen with a side drawer: it shows the user's name and avatar, a grid of languages that
 * each open ItemSelectionActivity, and buttons that lead to login, call records, more languages
 * and volunteers. onCreate binds views first and then runs initData before initView, since
 * initView uses mTeApplication and newDataList, which initData creates. An avatar change runs from
 * picture selection through cropping to QiuNiuObserver, which uploads the file and then saves the
 * new URL, putting the old one back on failure. At start it also checks for an app update and
 * installs a downloaded APK only when it carries this app's package name and signatures. Back
 * opens an exit dialog that tears down the session.
 */
package com.brarilin.te.business.newmain.view;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseSelectPictureActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.SystemAppUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.account.login.loginview.NewLoginActivity;
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.interpreter.presenter.SeconMainPersenter;
import com.brarilin.te.business.interpreter.view.ChooseMoreLanguagesActivity;
import com.brarilin.te.business.interpreter.view.ItemSelectionActivity;
import com.brarilin.te.business.interpreter.view.VolunteerActivity;
import com.brarilin.te.business.main.adapter.LanguageSelectAdapter;
import com.brarilin.te.business.usercenter.domain.UserInfoModCase;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.LanguageBean;
import com.brarilin.te.common.bean.QiNiuToken;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.util.CheckApkUpdataUtil;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.QiNiuUtil;
import com.brarilin.te.util.TeUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.te.iol8.telibrary.core.IolManager;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SecondMainActivity extends BaseSelectPictureActivity implements SeconMainPersenter.SeconView {

    /**
     * Request code for the install and storage permission request; onRequestPermissionsResult
     * matches on it to rerun the update check.
     */
    private static final int MY_PERMISSIONS_REQUEST_PACKAGES = 21;
    private TeApplication mTeApplication;
    @BindView(R.id.showmenu)
    ImageView showmenu;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.left_drawer)
    LinearLayout leftDrawer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.select_lan_gv)
    GridView selectLanGv;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.historical_form)
    TextView historicalForm;
    @BindView(R.id.all_interpreters)
    TextView allInterpreters;
    @BindView(R.id.et_look)
    EditText etLook;
    private SeconMainPersenter seconMainPersenter;
    /**
     * Read from the application in initData; when it is null, setUserMsg is skipped and the name
     * and avatar keep their layout defaults.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_main);
        // Binding must come before initData and initView, which read name, head, drawerLayout and
        // other bound fields.
        ButterKnife.bind(this);
        setImmersionBar();
        initData();
        initView();
        initDateToView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Album and camera picks both go to cropPicture. Only a CropImage result starts the upload,
     * through a token request whose observer keeps the cropped file path.
     */
    @Override
    public void selectPictureFilePath(String filePath, PictureFromType pictureFromType) {
        switch (pictureFromType) {

            case Alum:
                cropPicture(filePath);
                break;
            case Camera:
                cropPicture(filePath);
                break;
            case CropImage:
                UserInfoModCase.getInstance().uploadImg(new QiuNiuObserver(filePath));
                break;
            default:
                break;
        }
    }

    @Override
    public void selectPicturesFilePath(List<PhotoInfo> photoList, PictureFromType pictureFromType) {

    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureFromType) {

    }

    /**
     * Either permission is enough to start the update check at once; with neither, both are
     * requested and the check runs later in onRequestPermissionsResult if the first is granted.
     */
    @Override
    public void initData() {
        //未知应用安装权限处理
        if (PermissionUtil.isHasWRITE_EXTERNAL(SecondMainActivity.this)
                || PermissionUtil.isHasREQUEST_INSTALL(SecondMainActivity.this)) {
            //检查更新
            new CheckApkUpdataUtil().checkApkUpdate(SecondMainActivity.this, new CheckApkUpdataUtil.UpdateApkListner() {
                @Override
                public void onUpdataId(long updataId) {
                    // The update callback supplies the DownloadManager id; it is stored before
                    // apkDownlistener registers so its receiver compares completions against this
                    // id.
                    mDownAPKId = updataId;
                    apkDownlistener();
                }
            });
            // Registered at once, before any download id arrives; this receiver stands down once
            // apkDownlistener has set mDownBroadcastReceiver.
            registerBroadcaseListener();
        } else {
            // Both permissions are requested under one code; the result handler looks only at the
            // first grant result.
            PermissionUtil.requestPermission(SecondMainActivity.this
                    , new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_PACKAGES);
        }
        // Created here because initView only appends to it and the grid click handler reads from
        // it.
        newDataList = new ArrayList<>();
        seconMainPersenter = new SeconMainPersenter(getApplicationContext(), this);
        mTeApplication = TeUtil.getTeApplication(getApplicationContext());
        userBean = mTeApplication.getUserBean();
        if (userBean != null) {
            setUserMsg();
        }
    }

    private void setUserMsg() {
        String nickName = userBean.getNickName();
        // A null or empty nickname shows the not-set string, and new_head_icon is passed as the
        // default avatar image.
        name.setText(TextUtils.isEmpty(nickName) ? getString(R.string.not_set) : nickName);
        ImageLoader.withNoInto(getApplicationContext(), head, userBean.getImage(), R.drawable.new_head_icon);
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void initView() {
        // The drawer listener keeps the main content next to the drawer while it moves.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int height = content.getHeight();
                // On each slide step the content is laid out from the drawer's right edge, one
                // display width wide, at its current height. For example, a drawer right edge of
                // 300 on a 1080-wide display gives content from 300 to 1380, so it slides along
                // with the drawer.
                content.layout(leftDrawer.getRight(), 0, leftDrawer.getRight() + defaultDisplay.getWidth(), height);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        ArrayList<LanguageBean> list = mTeApplication.getLanguageBeanArrayList();
        // When the entry at index 7 has this language name, it trades places with index 10; the
        // list must then hold at least 11 entries.
        if (list.get(7).getLangName().equals("意大利语")) {
            Collections.swap(list, 7, 10);
        }
        // Every language gets current state 1, but only indices 1 through 8 go into the grid. With
        // 12 languages that gives 8 items, and index 0 never appears.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCurrentState(1);
            if (i != 0 && i <= 8) {
                newDataList.add(list.get(i));
            }
        }
        LanguageSelectAdapter languageSelectAdapter = new LanguageSelectAdapter(this, newDataList);
        selectLanGv.setAdapter(languageSelectAdapter);
        selectLanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into newDataList because the adapter was built over
                // that same list.
                String langId = newDataList.get(position).getLangId();
                Bundle bundle = new Bundle();
                bundle.putString("langId", langId);
                goActivity(ItemSelectionActivity.class, bundle, false);
            }
        });
    }

    private void setImmersionBar() {
        // From API 21, content is laid out behind a transparent status bar; older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @OnClick({R.id.rip_showmenu, R.id.content, R.id.all_interpreters, R.id.head, R.id.historical_form, R.id.look_more, R.id.historical_volunteer, R.id.et_look})
    public void onViewClicked(View view) {
        // Clicks on content reach this method but match no case, so nothing happens for them.
        switch (view.getId()) {
            case R.id.rip_showmenu:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.all_interpreters:
                // A logged-in user is offered logout through a confirm dialog; a user who is not
                // logged in goes straight to NewLoginActivity.
                if (TeUtil.isLogin(getApplicationContext())) {
                    CommonDialog commonDialog = new CommonDialog(SecondMainActivity.this);
                    commonDialog.setContent(
                            "", getString(R.string.setting_loginout),
                            getString(R.string.common_cancle),
                            getString(R.string.common_sure));
                    commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void clickLeft(Dialog dialog) {

                        }

                        @Override
                        public void clickRight(Dialog dialog) {
                            //清除登录数据，跳转到登录页面
                            TeUtil.loginOut(getApplicationContext());
                            // Runs after loginOut, so the login screen opens once the session data
                            // is cleared.
                            goActivity(NewLoginActivity.class, true);
                        }
                    });
                    commonDialog.show();
                } else {
                    goActivity(NewLoginActivity.class, false);
                }
                break;
            // A logged-in user picks a picture, which comes back through selectPictureFilePath;
            // anyone else is sent to LoginActivity, not to the NewLoginActivity used by the logout
            // path.
            case R.id.head:
                //查看用户有没有登录
                if (TeUtil.isLogin(getApplicationContext())) {
                    //上传用户头像
                    selectPictureFromAlumOrCamera();
                } else {
                    //没有登录则跳转到登录界面
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.historical_form:
                goActivity(RecordListActivity.class, false);
                break;
            // look_more and the et_look field share one target, so the field behaves as a button
            // that opens the language choice.
            case R.id.look_more:
            case R.id.et_look:
                goActivity(ChooseMoreLanguagesActivity.class, false);
                break;
            case R.id.historical_volunteer:
                goActivity(VolunteerActivity.class, false);
                break;
        }
    }

    /**
     * Back shows the exit dialog and is consumed here, so the default back handling does not
     * run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //弹出退出确认弹窗
                creatCloseAPPDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void creatCloseAPPDialog() {

        // Counts each time the exit dialog is shown; each button tap is reported under its own
        // event name as well.
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(
                getApplicationContext(), "A_quit_app", "弹窗显示次数");

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent(getResources().getString(R.string.main_sure_exit),
                getResources().getString(R.string.main_sure_exit_app),
                getResources().getString(R.string.main_exit),
                getResources().getString(R.string.main_continue_user));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                //点击确定,发送埋点数据

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(
                        getApplicationContext(), "A_quit_app_confirm", "点击确定次数");

                // The left button is the exit action: the user and the evaluation prompt flag are
                // reset before all activities finish.
                mTeApplication.setUserBean(null);
                mTeApplication.setUserEvalute(false);// 关闭应用时将评价提示重置
                long mainCallTime = mTeApplication.getMainCall();
                // mainCall holds a start time in milliseconds, with 0 meaning none. The elapsed
                // seconds are divided again by 60, so 150000 ms gives 150 s and a tracked value of
                // 2, and partial minutes are dropped. It is reset to 0 so a later exit does not
                // count it again.
                if (mainCallTime > 0) {
                    long totality = (System.currentTimeMillis() - mainCallTime) / 1000;
                    AdhocTracker.track("call_to_leave_time", totality / 60);
                    mTeApplication.setMainCall(0);
                }
                ImManager.getIntance().imLoginOut();//退出IM登录
                AppManager.getInstance().finishAllActivity();
                Utils.closeKeepLiveService(getApplicationContext());
            }

            @Override
            public void clickRight(Dialog dialog) {
                //点击取消,发送埋点数据

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(
                        getApplicationContext(), "A_quit_app_cancel", "点击取消次数");
            }
        });
        commonDialog.show();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loading() {
        // Shows the loading indicator while the presenter works; stopLoad dismisses it.
        creatTeLoading(false, null);
    }

    @Override
    public void loadFail() {

    }

    @Override
    public void stopLoad() {
        dimissTeLoading();
    }

    /**
     * Id of the pending update download, set from the update callback; both receivers compare
     * every completion broadcast against it.
     */
    private long mDownAPKId;
    /**
     * mDownBroadcastReceiver also serves as a flag: while it is null, the receiver from
     * registerBroadcaseListener handles completions.
     */
    private BroadcastReceiver mBroadcastReceiver, mDownBroadcastReceiver;

    /**
     * Returns true only when the APK parses, declares this app's package name, and its signature
     * array equals the installed app's element by element, with the installed array non-empty. An
     * unreadable file or a missing installed package gives false.
     */
    private boolean hasAppSignature(File apkFile) {
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && installedInfo.signatures.length > 0
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void apkDownlistener() {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mDownBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Acts only on the update's own download, and not while IolManager reports a call
                // in progress; a completion during a call is not handled again here.
                if (reference == mDownAPKId && !IolManager.isCalling) {
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
                        query.setFilterById(reference);
                        //从下载管理器中获得已下载的文件
                        Cursor cursor = downloadManager.query(query);
                        // When the id has no row, or the local file name is null, nothing is
                        // installed.
                        if (cursor != null && cursor.moveToFirst()) {
                            String fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (fileName != null && hasAppSignature(new File(fileName))) {
                                //安装下载的APK
                                SystemAppUtil.installAPK(getApplicationContext(), new File(fileName));
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(mDownBroadcastReceiver, intentFilter);
    }


    /**
     * This duplicates the receiver in apkDownlistener. It acts only while that receiver is not
     * registered, so one completed download starts installation once.
     */
    private void registerBroadcaseListener() {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (reference == mDownAPKId && mDownBroadcastReceiver == null && !IolManager.isCalling) {
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
                        query.setFilterById(reference);
                        //从下载管理器中获得已下载的文件
                        Cursor cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            String fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (fileName != null && hasAppSignature(new File(fileName))) {
                                //安装下载的APK
                                SystemAppUtil.installAPK(getApplicationContext(), new File(fileName));
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The languages shown in the grid, a subset of the application's list built in initView; grid
     * clicks index into it.
     */
    private ArrayList<LanguageBean> newDataList;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first grant result is checked, which belongs to the install-packages
            // permission listed first; the update check then runs as it does in initData.
            case MY_PERMISSIONS_REQUEST_PACKAGES:
                //检查更新
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new CheckApkUpdataUtil().checkApkUpdate(SecondMainActivity.this, new CheckApkUpdataUtil.UpdateApkListner() {
                        @Override
                        public void onUpdataId(long updataId) {
                            mDownAPKId = updataId;
                            apkDownlistener();
                        }
                    });
                    registerBroadcaseListener();
                }
                break;
        }
    }

    /**
     * Observer for the upload-token request; it keeps the cropped file path to upload once a token
     * arrives.
     */
    private class QiuNiuObserver extends FlexObserver<QiNiuToken> {

        String filePath;

        public QiuNiuObserver(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public boolean doInBackground(QiNiuToken qiNiuToken) {
            return false;
        }

        @Override
        public void onNext(@NonNull final QiNiuToken qiNiuToken) {
            // The object key is an MD5 of the current time in milliseconds plus a fixed suffix, so
            // each upload gets a new name.
            final String keyName = Utils.getMD5String(System.currentTimeMillis() + "androidTE");
            QiNiuUtil.getmQiNiuUtil().updata(new File(filePath), keyName, qiNiuToken.getData().getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    //response包含hash、key等信息，具体字段取决于上传策略的设置

                    if (info.isOK()) {
                        // Only a successful upload continues. The user's image is set to base URL
                        // plus returned key before the server save, with oldImage captured so the
                        // save's onError can undo it.
                        final UserBean userBean = TeUtil.getTeApplication(AndroidContext.instance().get()).getUserBean();
                        final String oldImage = userBean.getImage();
                        userBean.setImage(qiNiuToken.getData().getBaseUrl() + key);
                        //调用接口保存头像地址值
                        ImageLoader.with(getApplicationContext(), head, qiNiuToken.getData().getBaseUrl() + key);
                        // Saves the new URL together with the current nickname, which stays
                        // unchanged.
                        UserInfoModCase.getInstance().modUserInfo(qiNiuToken.getData().getBaseUrl() + key, userBean.getNickName(), new FlexObserver<BaseHttpResultBean>() {
                            @Override
                            public boolean doInBackground(BaseHttpResultBean qiNiuToken) {
                                return false;
                            }

                            @Override
                            public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {
                                // A failure, or a result other than 1, puts the old avatar back (onError).
                                if (1 != baseHttpResultBean.getResult()) {
                                    onError(new IllegalStateException(baseHttpResultBean.getMsg()));
                                    return;
                                }
                                ToastUtil.showMessage(R.string.setting_head_tip);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Reverts both the bean and the shown avatar to the URL captured
                                // before the change.
                                userBean.setImage(oldImage);
                                ImageLoader.with(getApplicationContext(), head, oldImage);
                                ToastUtil.showMessage(R.string.common_net_busy);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            }, null);
        }

        /**
         * Errors from the token request end here without a message, and an upload whose info is
         * not OK also changes nothing.
         */
        @Override
        public void onError(@NonNull Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

}
