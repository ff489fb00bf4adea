/*
 * Public fields for one server; addServer sets only ip and status.
 */
package com.te.iol8.telibrary.http.bean;

public class ServerBean {

    public String ip;
    public String status;
    public String nation;
}
