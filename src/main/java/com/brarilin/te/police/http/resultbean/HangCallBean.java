/*
 * Holds one service order id; Serializable, so Java serialization can write it.
 */
package com.brarilin.te.police.http.resultbean;

import java.io.Serializable;

public class HangCallBean implements Serializable{

    public String serviceOrderId;
}
