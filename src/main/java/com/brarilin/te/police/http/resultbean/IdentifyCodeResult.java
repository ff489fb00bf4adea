/*
 * Holds a verification code string with a getter and no parent class; toString wraps the value in
 * quotes, giving identifyCode='null' when it is unset.
 */
package com.brarilin.te.police.http.resultbean;

/**
 * des:获取验证码的返回
 */

public class IdentifyCodeResult {

    /***
     * 获取验证码
     */
    private String identifyCode;

    /***
     * 获取验证码
     */
    public String getIdentifyCode() {
        return identifyCode;
    }

    @Override
    public String toString() {
        return "IdentifyCodeResult{" +
                "identifyCode='" + identifyCode + '\'' +
                '}';
    }
}
