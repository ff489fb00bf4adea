/*
 * Holds result, code and msg strings, with SUCCESS as "1" and FAILURE as "0".
 */
package com.brarilin.te.police.base;

public class BaseResult {
    public static final String SUCCESS = "1";
    public static final String FAILURE = "0";
    public String result;
    public String code;
    public String msg;

}
