/*
 * Navigation and display callbacks that SplashPresenter invokes; the implementing screen decides
 * how each one is carried out.
 */
package com.brarilin.te.business.splash.presenter;

public interface SplashView {
    void goMainActivity();
    void goADActivity(String url);
    void showADImage(String imageName);
    void gotoCall(String phone);
    void goLoginActivity();
    void cancleCountTimer();
    void goGuideActivity();

}
