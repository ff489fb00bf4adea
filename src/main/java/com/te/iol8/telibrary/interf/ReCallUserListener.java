/*
 * Passes on a message body for calling the user again.
 */
package com.te.iol8.telibrary.interf;

public interface ReCallUserListener {
    void reCallUser(String body);
}
