/*
 * Hands over one incoming Smack message together with a list of sensitive-word entries for it.
 */
package com.te.iol8.telibrary.interf;

import com.te.iol8.telibrary.data.bean.SensitiveWord;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;

public interface IolInComingMessageLister {
    void onEvent(Message message, ArrayList<SensitiveWord> sensitiveWords);
}
