/*
 * Holds one global static string, ANDROID_LOG, which starts out null.
 */
package com.te.iol8.telibrary.cons;

public class Constant {
    public static String ANDROID_LOG;
}
