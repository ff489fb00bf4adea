/*
 * Collects what the app's listener interfaces report during a test, so a test can check afterwards
 * which callbacks ran and how often. The callbacks a test looks at each add a fixed tag to events,
 * such as "login", "lost" or "joined". Two of them also add an id or code to the tag. An incoming
 * message adds one entry to messages and one to words. Every other callback does nothing. A test
 * reads the results through has and count, and can empty all three lists with clear to start a new
 * phase.
 */
package com.te.iol8.telibrary.core;

import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.data.bean.SensitiveWord;
import com.te.iol8.telibrary.interf.AVConnectionListener;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.ApiReConnectListener;
import com.te.iol8.telibrary.interf.IolAcceptTeleListener;
import com.te.iol8.telibrary.interf.IolInComingMessageLister;
import com.te.iol8.telibrary.interf.IolInputingListener;
import com.te.iol8.telibrary.interf.IolKickOutListener;
import com.te.iol8.telibrary.interf.TipsMessageInterface;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * The app's side of the listeners, as the screens pass them: every callback is noted as an event.
 */
class Recorder implements TipsMessageInterface, IolInComingMessageLister, IolKickOutListener, ApiClientListener,
        ApiReConnectListener, IolInputingListener, AVConnectionListener, IolAcceptTeleListener {
    /**
     * Synchronized lists, so an add and a read that happen at the same time cannot corrupt the
     * list; the order of entries is the order of the adds.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());
    final List<ArrayList<SensitiveWord>> words = Collections.synchronizedList(new ArrayList<ArrayList<SensitiveWord>>());

    boolean has(String event) {
        return events.contains(event);
    }

    /**
     * Copies the list before counting. Collections.frequency iterates, and iterating a
     * synchronized list needs outside locking, but the copy is taken through one synchronized
     * call. Example: with events ["login", "lost", "login"], count("login") gives 2.
     */
    int count(String event) {
        return Collections.frequency(new ArrayList<>(events), event);
    }

    /**
     * Empties events, messages and words together, so has and count only see callbacks that arrive
     * after this call.
     */
    void clear() {
        events.clear();
        messages.clear();
        words.clear();
    }

    /**
     * Each call adds one entry to words and one to messages. The word list is kept as it arrives,
     * and that may be null.
     */
    @Override
    public void onEvent(Message message, ArrayList<SensitiveWord> sensitiveWords) {
        words.add(sensitiveWords);
        messages.add(message);
    }

    /**
     * The callback with no arguments is recorded as "kickOut".
     */
    @Override
    public void onEvent() {
        events.add("kickOut");
    }

    @Override
    public void successDo(String result, int code) {
        events.add("login");
    }

    /**
     * Not recorded, so count("login") only counts calls of the two-argument successDo.
     */
    @Override
    public void successDo(String result, int code, Stanza stanza) {
    }

    @Override
    public void errorDo() {
        events.add("loginError");
    }

    @Override
    public void transaltorAcceptedOrder(Message message) {
        events.add("accepted");
    }

    @Override
    public void iHungUpTheCall() {
        events.add("translatorHungUp");
    }

    @Override
    public void transerIsCallingTheUser(Message message) {
    }

    @Override
    public void sendFlowIdToTransner(Message message) {
    }

    @Override
    public void builldCallLineError() {
    }

    @Override
    public void transnerInfoJsonStr(Message message) {
    }

    @Override
    public void orderMsg(Message message) {
    }

    @Override
    public void timeoutStartCancel() {
    }

    @Override
    public void finishabNormalCall(ImEnum.FinshType finshType) {
    }

    @Override
    public void Iam30sTimeOut() {
    }

    @Override
    public void IkillTheApp() {
    }

    @Override
    public void isSupportVoice(Message message) {
    }

    @Override
    public void collectTransOnLine(Message message) {
    }

    @Override
    public void hangupCallByEX(Message message) {
    }

    @Override
    public void reConnectSuccess() {
        events.add("reconnected");
    }

    @Override
    public void reConnect30sFail() {
    }

    @Override
    public void reConnecting() {
    }

    @Override
    public void connectingLost() {
        events.add("lost");
    }

    @Override
    public void inputComposing() {
        events.add("composing");
    }

    @Override
    public void inputPause() {
        events.add("paused");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        events.add("joined");
    }

    @Override
    public void onWarning(int warn) {
    }

    @Override
    public void onError(int err) {
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        events.add("left");
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    /**
     * The tag carries the uid, e.g. uid 42 gives "userJoined:42", so has needs the exact uid;
     * has("userJoined") is false.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        events.add("userJoined:" + uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onSuccess() {
        events.add("acceptTele");
    }

    /**
     * The tag carries the failure code, e.g. code 3 gives "acceptTeleFailed:3".
     */
    @Override
    public void onFailed(int code) {
        events.add("acceptTeleFailed:" + code);
    }

    @Override
    public void onException(Throwable throwable) {
    }
}
