/*
 * Loads the stored message history of a chat with one translator, and runs the record actions for
 * an ImRecordView: translator status, collect and share. Each action reads the flow and translator
 * ids from the view at call time and hands them to ImRecordeModelIml. Results go back to the view
 * or are shown as toasts. Two package lists are parsed once from preferences at construction. They
 * are used to rewrite package messages in loaded history into the app's current language.
 */
package com.brarilin.te.business.im.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.business.im.bean.PackageBean;
import com.brarilin.te.business.im.bean.ShareImMessageResultBean;
import com.brarilin.te.business.im.bean.TranslatorOnlineStatusResultBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.model.iml.ImRecordeModelIml;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.util.TeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ImRecordPresenter {

    /**
     * Number of records requested from the database per history load.
     */
    private static final int LIMIT = 50;
    private Context mContext;
    private ImRecordeModelIml mImRecordeModelIml;
    private ImRecordView mImRecordView;
    private Gson mGson;
    private ArrayList<PackageBean> mPackageBeanArrayListZh;
    private ArrayList<PackageBean> mPackageBeanArrayListEn;
    private TeApplication mTeApplication;

    /**
     * initData runs in the constructor, so the preference reads and JSON parsing happen on the
     * thread that creates the presenter.
     */
    public ImRecordPresenter(Context context, ImRecordView imRecordView) {
        mContext = context;
        mImRecordView = imRecordView;
        mImRecordeModelIml = new ImRecordeModelIml();
        initData();
    }

    private void initData() {
        mTeApplication = TeUtil.getTeApplication(mContext);
        mGson = new Gson();
        Type listType = new TypeToken<ArrayList<PackageBean>>() {
        }.getType();
        // Both package lists are stored as JSON arrays in the service_config preferences, with an
        // empty string when missing.
        String packageBeanArrayListZh = PreferenceHelper.readString(mContext, "service_config", "package_list_zh", "");
        String packageBeanArrayListEn = PreferenceHelper.readString(mContext, "service_config", "package_list_en", "");
        // Gson returns null for an empty string, so a missing preference leaves its list null. The
        // null checks in getImMessageDatas exist for that case.
        mPackageBeanArrayListZh = mGson.fromJson(packageBeanArrayListZh, listType);
        mPackageBeanArrayListEn = mGson.fromJson(packageBeanArrayListEn, listType);

    }

    /**
     * A result of 1 passes the translator status string to the view. Any other result shows the
     * server's message. A network error shows the busy toast.
     */
    public void getTranslatorOnlineStatus() {
        String translatorId = mImRecordView.getTranslatorId();
        mImRecordeModelIml.getTranslatorOnlineStatus(mContext, translatorId, new FlexObserver<TranslatorOnlineStatusResultBean>() {
            @Override
            public boolean doInBackground(TranslatorOnlineStatusResultBean var) {
                return false;
            }

            @Override
            public void onNext(@NonNull TranslatorOnlineStatusResultBean translatorOnlineStatusResultBean) {
                if (1 == translatorOnlineStatusResultBean.getResult()) {
                    mImRecordView.showTranslatorStatus(translatorOnlineStatusResultBean.getData().getTranslatorStatus());
                } else {
                    ToastUtil.showMessage(translatorOnlineStatusResultBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs the database query and package rewriting on the io scheduler and hands the list to the
     * view on the main thread. A failure in the query or the mapping shows the busy message.
     */
    public void getImMessageDatas(long startTime) {
        // Observable.just wraps the start time so that the database query itself runs inside map
        // on the io scheduler, not on the caller's thread.
        Observable.just(startTime).map(new Function<Long, ArrayList<IMMessage>>() {
            @Override
            public ArrayList<IMMessage> apply(@NonNull Long startTime) throws Exception {
                // The chat key is the MD5 of the user id followed directly by the translator id;
                // for example, user "u1" and translator "t2" hash "u1t2". startTime is passed as
                // the resource id, and at most LIMIT (50) messages are requested.
                ArrayList<IMMessage> imMessageArrayList = mImRecordeModelIml.getChatRecordsFromDao(mContext, Utils.getMD5String(TeUtil
                        .getTeApplication(mContext)
                        .getUserBean().getUserId() + mImRecordView.getTranslatorId()), startTime, LIMIT);
                for (IMMessage msg : imMessageArrayList) {
                    // package messages: replace with the locally configured package of the app language
                    if (msg.getMessageType() == 15) {
                        String textContent = msg.getTextContent();
                        // The stored text of a package message is parsed as a PackageBean, and
                        // only its zhId or enId is used to find the local entry.
                        PackageBean packageBean = mGson.fromJson(textContent, PackageBean.class);
                        PackageBean localPackageBean = null;
                        // Any app language containing "zh", such as "zh_CN", matches on zhId
                        // against the Chinese list. Every other language matches on enId against
                        // the English list.
                        if (mTeApplication.getAppLanguage().contains("zh")) {
                            String zhId = packageBean.getZhId();
                            if (mPackageBeanArrayListZh != null) {
                                // The loop has no break, so when the list holds several entries
                                // with the same id, the last one wins.
                                for (PackageBean bean : mPackageBeanArrayListZh) {
                                    if (bean.getZhId().equals(zhId)) {
                                        localPackageBean = bean;
                                    }
                                }
                            }
                            // On a match, the whole local PackageBean is serialized into the
                            // message's text. With no match, or with a null list, the original
                            // JSON stays. The messages in the returned list are changed in place.
                            if (localPackageBean != null) {
                                msg.setTextContent(mGson.toJson(localPackageBean));
                            } else {
                                msg.setTextContent(textContent);
                            }
                        } else {
                            String enId = packageBean.getEnId();
                            if (mPackageBeanArrayListEn != null) {
                                for (PackageBean bean : mPackageBeanArrayListEn) {
                                    if (bean.getEnId().equals(enId)) {
                                        localPackageBean = bean;
                                    }
                                }
                            }
                            if (localPackageBean != null) {
                                msg.setTextContent(mGson.toJson(localPackageBean));
                            } else {
                                msg.setTextContent(textContent);
                            }
                        }
                    }
                }
                return imMessageArrayList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<IMMessage>>() {
            @Override
            public void accept(ArrayList<IMMessage> iMMessages) throws Exception {
                // The view receives the whole loaded page at once on the main thread.
                mImRecordView.updataImMessage(iMMessages);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    /**
     * Only a result of 1 gives feedback: a success toast, then a collect event to RedPointLogic.
     * Any other result and any network error are ignored without notice.
     */
    public void collectMessage(IMMessage imMessage) {
        mImRecordeModelIml.collectMessage(mContext, mImRecordView.getFlowId(), imMessage, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean var) {
                return false;
            }

            @Override
            public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {
                if (1 == baseHttpResultBean.getResult()) {
                    ToastUtil.showMessage(R.string.im_collect_success);
                   RedPointLogic.getInstance().hasCollect(mContext);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The flow and translator ids are read from the view when sharing. On result 1 the returned
     * ShareBean goes to the view to share. Otherwise the server message, or the busy toast on
     * error, is shown.
     */
    public void shareMessage(IMMessage imMessage) {
        mImRecordeModelIml.shareMessage(mContext, mImRecordView.getFlowId(), mImRecordView.getTranslatorId(), imMessage, new FlexObserver<ShareImMessageResultBean>() {
            @Override
            public boolean doInBackground(ShareImMessageResultBean var) {
                return false;
            }

            @Override
            public void onNext(@NonNull ShareImMessageResultBean shareImMessageResultBean) {
                if (1 == shareImMessageResultBean.getResult()) {
                    ShareBean shareBean = shareImMessageResultBean.getData();
                    mImRecordView.shareImMessage(shareBean);
                } else {
                    ToastUtil.showMessage(shareImMessageResultBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
