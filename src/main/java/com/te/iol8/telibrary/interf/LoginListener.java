/*
 * Outcome of a request yielding a TwilioTokenEntity and a code, or an error.
 */
package com.te.iol8.telibrary.interf;

import com.te.iol8.telibrary.data.bean.TwilioTokenEntity;

public interface LoginListener {
    void successDo(TwilioTokenEntity data, int code);

    void errorDo();
}
