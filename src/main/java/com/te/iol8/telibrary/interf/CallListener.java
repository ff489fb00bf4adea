/*
 * Outcome of a call request: the parsed CallEntity with a code, or an error.
 */
package com.te.iol8.telibrary.interf;

import com.te.iol8.telibrary.data.bean.CallEntity;

public interface CallListener {
    void successDo(CallEntity entity, int code);

    void errorDo();
}
