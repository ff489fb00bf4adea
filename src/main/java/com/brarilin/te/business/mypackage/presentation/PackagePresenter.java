/*
 * Declares the contract between one presenter and three list screens: driving, travel and
 * insurance records. Each screen has the same four callbacks and differs only in its element type.
 * Each screen is bound through BaseView to the single nested Presenter type. The presenter loads
 * one kind of record per call, by page number. A view then replaces its list, appends a page, sets
 * up its list, or reports a failed request.
 */
package com.brarilin.te.business.mypackage.presentation;

import com.brarilin.te.business.mypackage.data.model.DrivingEntity;
import com.brarilin.te.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.te.business.mypackage.data.model.TravelEntity;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.BaseView;

import java.util.List;

public interface PackagePresenter {
    interface DrivingView extends BaseView<Presenter> {
        // 刷新数据
        void refreshAll(List<DrivingEntity.DrivingInfo> infoList);

        // 加载更多
        void loadMore(List<DrivingEntity.DrivingInfo> dataList);

        /**
         * requestId tells the view which request failed; this interface fixes no values for it.
         */
        void loadError(int requestId);

        // 初始化ListView
        void initListView(List<DrivingEntity.DrivingInfo> dataList);
    }

    interface TravelView extends BaseView<Presenter> {
        // 刷新数据
        void refreshAll(List<TravelEntity.TravelInfo> infoList);

        // 加载更多
        void loadMore(List<TravelEntity.TravelInfo> dataList);

        void loadError(int requestId);

        // 初始化ListView
        void initListView(List<TravelEntity.TravelInfo> dataList);
    }

    interface InsuranceView extends BaseView<Presenter> {
        // 刷新数据
        void refreshAll(List<InsuranceEntity.InsuranceInfo> infoList);

        // 加载更多
        void loadMore(List<InsuranceEntity.InsuranceInfo> dataList);

        void loadError(int requestId);

        // 初始化ListView
        void initListView(List<InsuranceEntity.InsuranceInfo> dataList);
    }

    /**
     * All three view types share this one presenter type, so a single implementation exposes a
     * page loader for each record type.
     */
    interface Presenter extends BasePresenter {
        // 按页码加载列表
        void loadDriving(int page);

        void loadTravel(int page);

        void loadInsurance(int page);

    }
}
