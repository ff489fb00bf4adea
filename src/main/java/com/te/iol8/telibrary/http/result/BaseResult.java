/*
 * Shared fields of HTTP results, with string constants for the result flag.
 */
package com.te.iol8.telibrary.http.result;

public class BaseResult {
    public static final String SUCCESS="1";//成功
    public static final String FAILURE="0";//失败
    public String result;
    public String msg;
    public String code;
}
