/*
 * Shared response base whose result is compared with FAILURE (0) or SUCCESS (1); code and msg have
 * getters but no setters.
 */
package com.brarilin.te.common;

public class BaseHttpResultBean {
    public static final int FAILURE = 0;

    public static final int SUCCESS = 1;
    private int result;
    private String code;
    private String msg;


    public int getResult() {
        return result;
    }





    public String getCode() {
        return code;
    }


    public String getMsg() {
        return msg;
    }
}
