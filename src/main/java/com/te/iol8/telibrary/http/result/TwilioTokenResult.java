/*
 * Result type adding a package-private TwilioTokenBean field to BaseResult.
 */
package com.te.iol8.telibrary.http.result;

import com.te.iol8.telibrary.http.bean.TwilioTokenBean;

public class TwilioTokenResult extends BaseResult {
    TwilioTokenBean twilioTokenBean;
}
