/*
 * Reports, by message id, the sensitive-word entries found for that message.
 */
package com.te.iol8.telibrary.interf;

import com.te.iol8.telibrary.data.bean.SensitiveWord;

import java.util.ArrayList;

public interface MessageCheckListener {
    void onEvent(String messageId, ArrayList<SensitiveWord> sensitiveWords);
}
