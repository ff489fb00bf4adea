/*
 * File transfer callback; UpdateFileUtil reports whole-percent progress, then success or fail
 * once.
 */
package com.te.iol8.telibrary.interf;

public interface OKFileCallBack {
    void success();

    void fail();

    void progress(int progress);
}
