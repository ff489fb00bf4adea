/*
 * Loads call records page by page and passes them to the view, choosing the callback by loading
 * mode: 0 is the first load, 1 is pull-to-refresh and 2 is load-more. A shared offset is reset for
 * modes 0 and 1 and advanced after each non-empty page. Deletion only shows a toast and logs; it
 * does not refresh the view. After destroy, record-load results no longer reach the view; the
 * other lifecycle methods do nothing.
 */
package com.brarilin.te.business.callrecord.presentation.impl;

import android.util.Log;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.business.callrecord.data.model.TranslatorEntity;
import com.brarilin.te.business.callrecord.data.provider.RecordsDataProvider;
import com.brarilin.te.business.callrecord.presentation.RecordPresenter;
import com.brarilin.te.common.BaseHttpResultBean;

import io.reactivex.annotations.NonNull;

/**
 * 记录的presenter用于数据处理。
 */
public class RecordPresenterImpl implements RecordPresenter.Presenter {

    private RecordPresenter.View mView;

    public RecordPresenterImpl(RecordPresenter.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }
    /**
     * Checked only by GetRecordsObserver; the delete observer does not touch the view.
     */
    boolean isDestory;
    @Override
    public void destroy() {
        isDestory=true;
    }

    @Override
    public void stop() {

    }


    /**
     * Shared by all load requests. After two non-empty pages it is 20, so the next load-more asks
     * for records from offset 20.
     */
    int startCount=0;
    @Override
    public void loadRecordList(int loadingMode) {
        // Mode 2 keeps the current offset; any mode other than 0, 1 or 2 also keeps it, but its
        // result calls no view method.
        if(loadingMode==0||loadingMode==1){
            startCount=0;
        }
        RecordsDataProvider.getInstance().getRecordList(startCount,new GetRecordsObserver( loadingMode));
    }

    @Override
    public void updateRecordList(String ids) {
        RecordsDataProvider.getInstance().updateRecordList(ids,new FlexObserver<BaseHttpResultBean>() {
            @Override
            public void onNext(@NonNull BaseHttpResultBean mTranslatorEntity) {
                // A result of 1 means success; any other result is only logged.
                if(mTranslatorEntity.getResult()==1){
                    ToastUtil.showMessage("更新成功~");
                }
                Log.e("网络请求", mTranslatorEntity.getResult()+"onNext");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("网络请求", "onError");

            }

            @Override
            public void onComplete() {
                Log.e("网络请求", "onComplete");

            }

            @Override
            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                return false;
            }
        });
    }
    /**
     * Remembers the mode of its own request, so the reply goes to the callback matching that
     * request.
     */
    class GetRecordsObserver extends FlexObserver<TranslatorEntity> {
        int loadingMode;
        public GetRecordsObserver(int loadingMode){
            this.loadingMode=loadingMode;
        }

        @Override
        public void onNext(@NonNull TranslatorEntity mTranslatorEntity) {
            // Replies with a result other than 1, and any reply after destroy, are dropped without
            // telling the view.
            if(1==mTranslatorEntity.getResult()&&!isDestory){
                // Null data, a null list and an empty list are all treated as no records, and the
                // offset is not advanced.
                if(mTranslatorEntity.getData()==null||mTranslatorEntity.getData().getList()==null||mTranslatorEntity.getData().getList().size()<1){
                    if (loadingMode == 0) {
                        mView.loadError(1001);

                    }else if(loadingMode==1){
                        /*
                        下拉刷新的时候没有数据
                         */
                        mView.loadError(1002);


                    }else if(loadingMode==2){
                        /*
                        滚动加载更多的时候也没有数据
                         */
                        mView.loadError(1003);
                    }

                    return;
                }
                if (loadingMode == 0) {
                    mView.initListView(mTranslatorEntity.getData().getList());
                }else if(loadingMode==1){
                    mView.refreshAll(mTranslatorEntity.getData().getList());
                }else if(loadingMode==2){
                    mView.loadMore(mTranslatorEntity.getData().getList());
                }
                /*
                有数据的时候，标记加10
                 */
                startCount=startCount+10;

            }

        }

        @Override
        public void onError(@NonNull Throwable e) {
            Log.e("chenmo", "" + e.toString());
            // A view that has been torn down must not receive error callbacks.
            if (isDestory) {
                return;
            }
            // A failed refresh or next page only stops the spinner; 1003 would claim there is no
            // more data.
            if (loadingMode == 0) {
                mView.loadError(1001);
            } else if (loadingMode == 1 || loadingMode == 2) {
                mView.loadError(1002);
            }
        }

        @Override
        public boolean doInBackground(TranslatorEntity translatorEntity) {
            return false;
        }

        @Override
        public void onComplete() {

        }
    }

}
