/*
 * Holds package-private ip and token strings; declares no accessors.
 */
package com.te.iol8.telibrary.http.bean;

public class TwilioTokenBean {

    String ip;
    String token;
}
