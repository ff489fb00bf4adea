/*
 * Defines the view and presenter pair for editing account details: binding a phone or mail,
 * resetting the password, changing the nickname or password, and requesting verification and
 * picture codes.
 */
package com.brarilin.te.business.usercenter.presentation;

import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.BaseView;

public interface ModInfoPresenter {
    interface View extends BaseView<ModInfoPresenter.Presenter> {
        /**
         * Receives numeric result codes rather than text; the implementation sends values such as
         * 1001, 1006, 1007 and 1012, and the view maps them to messages.
         */
        void showMessage(int code);

        void showPicCode(String picCode);

        void modifySuccess();
    }

    interface Presenter extends BasePresenter {
        void bindPhoneNumber(String phone, String phoneCode, String picCode);

        void bindMail(String email, String code);

        void modPwd(String phone, String password, String code);

        void modNick(String nickName, String token);

        void modHeadPic();

        void modifyPs(String oldPs, String newPs, String confirmPS);

        void getCode(String phone, String picCode, String type);

        void getCode2(String phone, String picCode, String type);
    }

}
