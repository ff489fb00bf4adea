package com.brarilin.te.business.interpreter.presenter;

import android.content.Context;

/**
 * Presenter of the home screen (SecondMainActivity). The screen creates it and implements its view;
 * nothing on the screen calls it yet.
 */
public class SeconMainPersenter {

    private Context mContext;
    private SeconView mSeconView;

    public SeconMainPersenter(Context context, SeconView seconView) {
        mContext = context;
        mSeconView = seconView;
    }

    /**
     * This class only stores the context and the view. None of these callbacks are invoked from
     * here.
     */
    public interface SeconView {
        void setPresenter(Object presenter);

        void loadSuccess();

        void loading();

        void loadFail();

        void stopLoad();
    }
}
