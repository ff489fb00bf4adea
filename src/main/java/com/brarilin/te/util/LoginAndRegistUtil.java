/*
 * Static checks for login and registration input. Each check shows a toast for the first rule that
 * fails and returns false, or returns true when every rule passes. A phone number must be 11
 * digits starting with 1, and an email address must match one fixed pattern.
 */
package com.brarilin.te.util;

import android.text.TextUtils;

import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginAndRegistUtil {
    /**
     * loginCheck compares accountType against these values. Any other value skips the account
     * checks and tests only the password.
     */
    public static int PHONE_ACCOUNT = 1;
    public static int EMAIL_ACCOUNT = 2;
    public static int OTHER_ACCOUNT = 3;

    public static boolean loginCheck(int accountType, String userAccount, String pwd, String countryCode) {
        if (accountType == PHONE_ACCOUNT) {
            if (TextUtils.isEmpty(userAccount)) {
                //手机号不能为空
                ToastUtil.showMessage(R.string.login_old_phone_empty);
                return false;
            }
            // All three branches run the same checkPhone rule and differ only in the toast. An
            // empty country code gives the generic error, "中国" gives the China-specific message,
            // and any other code gives the unsupported-phone message.
            if (TextUtils.isEmpty(countryCode)) {
                if (!checkPhone(userAccount)) {
                    //手机号错误
                    ToastUtil.showMessage(R.string.login_old_phone_error);
                    return false;
                }
            } else {
                if ("中国".equals(countryCode)) {
                    if (!checkPhone(userAccount)) {
                        //手机号错误
                        ToastUtil.showMessage(R.string.login_please_user_china_phone_login);
                        return false;
                    }
                } else {
                    if (!checkPhone(userAccount)) {
                        //手机号错误
                        ToastUtil.showMessage(R.string.login_please_unsurpert_phone_login);
                        return false;
                    }
                }
            }
        } else if (accountType == EMAIL_ACCOUNT) {
            if (TextUtils.isEmpty(userAccount)) {
                //邮箱不能为空
                ToastUtil.showMessage(R.string.login_old_email_empty);
                return false;
            }
            if (!checkEMAail(userAccount)) {
                //邮箱错误
                ToastUtil.showMessage(R.string.login_old_email_error);
                return false;
            }
        } else if (accountType == OTHER_ACCOUNT) {
            if (TextUtils.isEmpty(userAccount)) {
                //账号不能为空
                ToastUtil.showMessage(R.string.login_old_account_empty);
                return false;
            }
            // An account passes if it looks like either a phone number or an email address.
            if (!checkPhone(userAccount) && !checkEMAail(userAccount)) {
                //请在此输入正确的手机号/邮箱
                ToastUtil.showMessage(R.string.login_old_input_correct_account);
                return false;
            }
        }
        // The password is checked only for being non-empty, and this applies to every account
        // type.
        if (TextUtils.isEmpty(pwd)) {
            //密码不能为空
            ToastUtil.showMessage(R.string.login_old_psw_empty);
            return false;
        }
        return true;
    }

    /**
     * 验证手机格式：1开头的11位数字
     *
     * @param str
     * @return
     */
    public static boolean checkPhone(String str) {
        // "13812345678" matches. "+8613812345678" and the ten-digit "1381234567" do not.
        String regex = "^(1)\\d{10}$";
        return Pattern.compile(regex).matcher(str).matches();

    }

    /**
     * @param mail
     * @return 邮箱检测
     */
    public static boolean checkEMAail(String mail) {
        return Pattern
                .compile(
                        "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
                .matcher(mail).matches();

    }

    /**
     * 是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // With matches() and "*", the empty string returns true, "123" returns true and "12a"
        // returns false.
        String regex = "[0-9]*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        if (!m.matches())
            return false;
        return true;
    }

    /**
     * Checks only that the account and the verification code are non-empty, with no format check.
     */
    public static boolean checkEmpty(String code, String pwd) {
        if (TextUtils.isEmpty(code)) {
            //账号不能为空
            ToastUtil.showMessage(R.string.login_old_account_empty);
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            //验证码不能为空
            ToastUtil.showMessage(R.string.login_old_code_empty);
            return false;
        }
        return true;
    }

    public static boolean checkEmpty(String userAccount, String pwd, String pagetype) {
        // Only the exact string "Phone" selects the phone rules. Any other value, including
        // "phone", is validated as an email address.
        if (pagetype.equals("Phone")) {
            if (TextUtils.isEmpty(userAccount)) {
                //手机号不能为空
                ToastUtil.showMessage(R.string.login_old_phone_empty);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(userAccount)) {
                //邮箱不能为空
                ToastUtil.showMessage(R.string.login_old_email_empty);
                return false;
            }
        }
        if (pagetype.equals("Phone")) {
            if (!checkPhone(userAccount)) {
                //手机号错误
                ToastUtil.showMessage(R.string.login_old_phone_error);
                return false;
            }
        } else {
            if (!checkEMAail(userAccount)) {
                //邮箱错误
                ToastUtil.showMessage(R.string.login_old_email_error);
                return false;
            }
        }
        if (TextUtils.isEmpty(pwd)) {
            //验证码不能为空
            ToastUtil.showMessage(R.string.login_old_code_empty);
            return false;
        }
        return true;
    }
}
