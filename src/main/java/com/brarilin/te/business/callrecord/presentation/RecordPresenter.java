/*
 * Defines the contract between the call-record screen and its presenter. The presenter reports a
 * load to the view through one of three list callbacks, chosen by the loading mode, or through
 * loadError with a code.
 */
package com.brarilin.te.business.callrecord.presentation;

import com.brarilin.te.business.callrecord.data.model.TranslatorBean;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.BaseView;

import java.util.List;

/**
 * 通话记录的View与Presenter约定，
 * View 和 Presenter 是一对一绑定的
 */
public interface RecordPresenter {

    /**
     * The implementation shown sends 1001 when a first load fails or is empty, 1002 when a refresh
     * is empty or any refresh or load-more fails, and 1003 when load-more returns no records.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 错误逻辑处理返回
         *
         * @param requestCode 错误码
         */
        void loadError(int requestCode);

        /**
         * Called for a successful load in mode 0.
         */
        void initListView(List<TranslatorBean.TranslatorInfo> records);

        /**
         * Called for a successful pull-to-refresh, mode 1.
         */
        void refreshAll(List<TranslatorBean.TranslatorInfo> records);

        /**
         * Called for a successful load-more page, mode 2.
         */
        void loadMore(List<TranslatorBean.TranslatorInfo> records);
    }

    /**
     * 负责请求通话记录数据，并把结果交给构造函数传进来的View对象
     */
    interface Presenter extends BasePresenter {
        //加载通话记录列表
        void loadRecordList(int loadingMode);

        //删除通话记录
        void updateRecordList(String ids);
    }
}
