/*
 * Hang-up outcome: the parsed reply with its code, or a bare error.
 */
package com.te.iol8.telibrary.interf;

import com.te.iol8.telibrary.data.bean.HangCallEntity;

public interface IolHangupCallListener {
    void successDo(HangCallEntity result, int code);

    void errorDo();
}
