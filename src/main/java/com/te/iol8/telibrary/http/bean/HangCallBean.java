/*
 * Serializable holder whose fields are all public Strings, so times, amounts and status values
 * stay in text form.
 */
package com.te.iol8.telibrary.http.bean;

import java.io.Serializable;

public class HangCallBean implements Serializable {

    public String useTime;
    public String totalMoney;
    public String unpaidUseTime;
    public String orderId;
    public String payStatus;
    public String currencies;
    public String unpaidMoney;
    public String packageCost;
    public String packageMoney;
    public String packageRemain;
   public String goodsId;
    public String  serviceOrderId;
}
