/*
 * Loads paged lists of travel, insurance or driving packages from PackageDataProvider and passes
 * each page to the one view this presenter was built with. Each load method resets or keeps the
 * shared offset according to its loading mode and then hands the provider an observer that
 * remembers that mode. When a response arrives, the observer sends the list to the view as a first
 * load, a refresh or an appended page, or it reports a numeric error code. A non-empty page
 * advances the offset by 10 for the next request.
 */
package com.brarilin.te.business.mypackage.presentation.impl;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.te.business.mypackage.data.model.DrivingEntity;
import com.brarilin.te.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.te.business.mypackage.data.model.TravelEntity;
import com.brarilin.te.business.mypackage.data.provider.PackageDataProvider;
import com.brarilin.te.business.mypackage.presentation.PackagePresenter;

import io.reactivex.annotations.NonNull;

public class PackagePresenterImpl implements PackagePresenter.Presenter {

    /**
     * Each constructor sets only one of the three view fields and leaves the others null, so a
     * presenter must only be driven through the load method and observer that match its view.
     */
    private PackagePresenter.InsuranceView mInsuranceView;
    private PackagePresenter.DrivingView mDrivingView;
    private PackagePresenter.TravelView mTravelView;
    /**
     * Offset passed to the provider as the start of the next page, shared by all three load
     * methods. Modes 0 and 1 reset it to 0, and each non-empty page an observer delivers adds 10.
     * For example, an initial load requests 0 and leaves 10, and a following load more requests 10
     * and leaves 20.
     */
    private int count = 0;
    /**
     * Set by destroy. Only TravelObserver.onNext reads it, and it drops any response that arrives
     * afterwards.
     */
    private boolean isDestory;

    public PackagePresenterImpl(PackagePresenter.TravelView travelView) {
        mTravelView = travelView;
    }

    public PackagePresenterImpl(PackagePresenter.InsuranceView insuranceView) {
        mInsuranceView = insuranceView;
    }

    public PackagePresenterImpl(PackagePresenter.DrivingView drivingView) {
        mDrivingView = drivingView;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void destroy() {
        isDestory = true;
    }

    // loadingMode: 0 = initial load, 1 = refresh, 2 = load more
    @Override
    public void loadTravel(int loadingMode) {
        if (loadingMode == 0 || loadingMode == 1) {
            count = 0;
        }
        PackageDataProvider packageDataProvider = PackageDataProvider.getInstance();
        packageDataProvider.getTravelList(count, new TravelObserver(loadingMode));
    }

    @Override
    public void loadInsurance(int loadingMode) {
        if (loadingMode == 0 || loadingMode == 1) {
            count = 0;
        }
        PackageDataProvider packageDataProvider = PackageDataProvider.getInstance();
        packageDataProvider.getInsuranceList(count, new InsuranceObserver(loadingMode));
    }

    @Override
    public void loadDriving(int loadingMode) {
        if (loadingMode == 0 || loadingMode == 1) {
            count = 0;
        }
        PackageDataProvider packageDataProvider = PackageDataProvider.getInstance();
        packageDataProvider.getDrivingList(count, new DrivingObserver(loadingMode));
    }

    /**
     * Carries the loadingMode of its request so that the response goes to initListView, refreshAll
     * or loadMore. Any other mode value leaves the view untouched but still advances count on a
     * non-empty page.
     */
    class TravelObserver extends FlexObserver<TravelEntity> {
        int loadingMode;

        public TravelObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public boolean doInBackground(TravelEntity travelEntity) {
            return false;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(@NonNull TravelEntity travelEntity) {
            // A result other than 1, or a presenter that is already destroyed, ends here with no
            // view call and no change to the offset.
            if (1 != travelEntity.getResult() || isDestory) {
                return;
            }
            if (travelEntity.getData() != null && travelEntity.getData().getList().size() >= 1) {
                if (loadingMode == 0) {
                    mTravelView.initListView(travelEntity.getData().getList());
                } else if (loadingMode == 1) {
                    mTravelView.refreshAll(travelEntity.getData().getList());
                } else if (loadingMode == 2) {
                    mTravelView.loadMore(travelEntity.getData().getList());
                }
                count += 10;
            } else {
                if (loadingMode == 0) {
                    mTravelView.loadError(1001);
                } else if (loadingMode == 1) {
                    mTravelView.loadError(1002);
                } else if (loadingMode == 2) {
                    mTravelView.loadError(1003);
                }
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // A failed stream reports 1004 whatever the mode, and count is left unchanged.
            mTravelView.loadError(1004);
        }
    }

    /**
     * Routes responses the same way as TravelObserver but without the result and isDestory checks,
     * so any response with a non-empty list reaches the view.
     */
    class InsuranceObserver extends FlexObserver<InsuranceEntity> {
        int loadingMode;

        public InsuranceObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public boolean doInBackground(InsuranceEntity insuranceEntity) {
            return false;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(@NonNull InsuranceEntity insuranceEntity) {
            if (insuranceEntity.getData() != null && insuranceEntity.getData().getList().size() >= 1) {
                if (loadingMode == 0) {
                    mInsuranceView.initListView(insuranceEntity.getData().getList());
                } else if (loadingMode == 1) {
                    mInsuranceView.refreshAll(insuranceEntity.getData().getList());
                } else if (loadingMode == 2) {
                    mInsuranceView.loadMore(insuranceEntity.getData().getList());
                }
                count += 10;
            } else {
                if (loadingMode == 0) {
                    mInsuranceView.loadError(1001);
                } else if (loadingMode == 1) {
                    mInsuranceView.loadError(1002);
                } else if (loadingMode == 2) {
                    mInsuranceView.loadError(1003);
                }
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            mInsuranceView.loadError(1004);
        }
    }

    /**
     * Mirrors InsuranceObserver for the driving view, also without the result and isDestory
     * checks.
     */
    class DrivingObserver extends FlexObserver<DrivingEntity> {
        int loadingMode;

        public DrivingObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public boolean doInBackground(DrivingEntity drivingEntity) {
            return false;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(@NonNull DrivingEntity drivingEntity) {
            if (drivingEntity.getData() != null && drivingEntity.getData().getList().size() >= 1) {
                if (loadingMode == 0) {
                    mDrivingView.initListView(drivingEntity.getData().getList());
                } else if (loadingMode == 1) {
                    mDrivingView.refreshAll(drivingEntity.getData().getList());
                } else if (loadingMode == 2) {
                    mDrivingView.loadMore(drivingEntity.getData().getList());
                }
                count += 10;
            } else {
                if (loadingMode == 0) {
                    mDrivingView.loadError(1001);
                } else if (loadingMode == 1) {
                    mDrivingView.loadError(1002);
                } else if (loadingMode == 2) {
                    mDrivingView.loadError(1003);
                }
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            mDrivingView.loadError(1004);
        }
    }
}
