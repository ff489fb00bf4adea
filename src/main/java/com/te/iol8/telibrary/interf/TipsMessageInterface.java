/*
 * Receives the call's tip events, most of them carrying the Smack message that raised them.
 * HeartBeatCheckRunnable calls IkillTheApp through IolManager.mTipsMessageInterface after a minute
 * without the translator's heartbeat, and finishabNormalCall is given an ImEnum.FinshType value.
 */
package com.te.iol8.telibrary.interf;

import com.te.iol8.telibrary.cons.ImEnum;

import org.jivesoftware.smack.packet.Message;

public interface TipsMessageInterface {
    void iHungUpTheCall();

    void transerIsCallingTheUser(Message message);

    void sendFlowIdToTransner(Message message);

    void builldCallLineError();

    void transaltorAcceptedOrder(Message message);

    void transnerInfoJsonStr(Message message);

    void orderMsg(Message message);

    void timeoutStartCancel();

    void finishabNormalCall(ImEnum.FinshType finshType);

    void Iam30sTimeOut();

    void IkillTheApp();

    void isSupportVoice(Message message);

    void collectTransOnLine(Message message);

    void hangupCallByEX(Message message);
}
