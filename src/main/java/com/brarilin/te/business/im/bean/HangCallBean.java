/*
 * A Serializable holder for one public service order id, read and written directly.
 */
package com.brarilin.te.business.im.bean;

import java.io.Serializable;

public class HangCallBean implements Serializable{

    public String serviceOrderId;

}
