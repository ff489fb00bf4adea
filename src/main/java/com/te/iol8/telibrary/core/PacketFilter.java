/*
 * Screens every incoming XMPP message stanza and turns control messages from the service into
 * callbacks on the listeners given to the constructor. accept first drops repeats by packet ID
 * against a rolling window of the last 20 messages. It then acts on the message while a call is in
 * progress, or when the sender's local part is admin or admin2. It matches the body against tip
 * labels from ImEnum.TipsMessageType and fires the matching callback, mostly only when the message
 * thread equals the current flow ID from IolManager. Callbacks that record stanza IDs in the
 * static chatMessageIdList fire at most once per ID. Call state lives in AgoraManager, IolManager
 * and the static heartbeatTime, which several branches update.
 */
package com.te.iol8.telibrary.core;

import android.os.Handler;
import android.text.TextUtils;

import com.te.iol8.telibrary.cons.Constant;
import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.interf.IolInComingMessageLister;
import com.te.iol8.telibrary.interf.IolInputingListener;
import com.te.iol8.telibrary.interf.IolKickOutListener;
import com.te.iol8.telibrary.interf.ReCallUserListener;
import com.te.iol8.telibrary.interf.TipsMessageInterface;
import com.te.iol8.telibrary.utils.FileUtil;
import com.te.iol8.telibrary.utils.TLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息过滤
 *
 */
public class PacketFilter implements StanzaFilter {
    /**
     * 已收消息缓存列表
     */
    public static ArrayList<String> chatMessageIdList = new ArrayList<>();
    /**
     * Static rolling window of received messages, shared by every PacketFilter instance. accept
     * removes index 0 once the window holds 20 and only then appends, so it never exceeds 20
     * entries. The IHungUpTheCall branch empties it.
     */
    public static ArrayList<Message> mMessages = new ArrayList<>();

    private ReCallUserListener mReCallUserListener;
    /**
     * Per-instance copy of mMessages, taken after each append. accept searches this copy, not
     * mMessages, for a repeated packet ID, so a new message is compared with what was stored up to
     * the previous call.
     */
    ArrayList<Message> tmpList = new ArrayList<>();

    private IolInComingMessageLister mMessageAcceptListener;
    private IolKickOutListener mKicOutListener;
    private IolInputingListener mIolInputingListener;
    private TipsMessageInterface mTipsMessageInterface;

    private Handler mHandler;
    /**
     * Static time of the last sign of life from the translator side. It starts at class-load time
     * and is refreshed by accepted-order messages, translator-info messages and heartbeats for the
     * current flow.
     */
    public static long heartbeatTime = System.currentTimeMillis();
    public ImEnum.IMState currentIMState;

    /**
     * Path, file and request message of the most recent log upload command; each uploadlogs or
     * uploadlogr command overwrites them.
     */
    private File logfile;
    private String logfilePath;
    private Message logmessage;
    /**
     * Version string read from the JSON of an accepted-order or translator-info message. It is set
     * to empty when that JSON has no version key, and it is left as it was when the JSON fails to
     * parse.
     */
    public String sdkVersion = "";
    /**
     * Keeps the listeners, plus the Handler that text messages are posted to. Null listeners are
     * tolerated because each callback is guarded, but mHandler is used without a check.
     */
    public PacketFilter(ReCallUserListener mReCallUserListener, IolKickOutListener mKicOutListener,
                        IolInComingMessageLister mMessageAcceptListener,
                        TipsMessageInterface mTipsMessageInterface, IolInputingListener mIolInputingListener, android.os.Handler mHandler) {
        this.mReCallUserListener = mReCallUserListener;
        // The kick-out listener is also stored in IolManager's static field, so it can be reached
        // there without going through this filter.
        this.mKicOutListener = IolManager.mIolKickOutListener = mKicOutListener;
        this.mMessageAcceptListener = mMessageAcceptListener;
        this.mTipsMessageInterface = mTipsMessageInterface;
        this.mIolInputingListener = mIolInputingListener;
        this.mHandler = mHandler;
    }

    /**
     * Returns true for non-message stanzas, repeated packet IDs, messages with no sender, and
     * out-of-call messages from non-admin senders. It returns false once a message has gone
     * through the tip and chat-state handling below. In Smack, a filter's true result is what lets
     * a stanza reach the listener or collector that the filter guards.
     */
    @Override
    public boolean accept(Stanza packet) {
        // Message stanzas are recognised by their serialised XML starting with <message, so
        // presence and IQ stanzas pass straight through.
        if (!packet.toXML().toString().startsWith("<message")) {
            return true;
        }
            Message tmpPacket = (Message) packet;
            TLog.log("收到消息 " + "[From] " + packet.getFrom() + " [内容] = " + tmpPacket.getBody() + " [Thread] " + tmpPacket.getThread() + " [Subject] " + tmpPacket.getSubject());
        // Eviction runs before the duplicate check, so a repeat that arrives when the window is
        // full still drops the oldest entry. Example: with 20 stored, message 21 removes the first
        // entry and is appended, leaving 20 again.
        if (mMessages.size() == 20) {
            mMessages.remove(0);
        }
        TLog.log("tmpList size ==  " + tmpList.size());
        // A packet ID already in the window ends processing here, so the same message delivered
        // twice fires no callback the second time. Entries with a null packet ID never match.
        if (tmpList.size() > 0) {
            for (Message message : tmpList) {
                if (message.getPacketID() != null && message.getPacketID().equals(tmpPacket.getPacketID())) {
                    return true;
                } else {
                    continue;
                }
            }
        }
        // The new message is stored and the snapshot refreshed before any branch runs, so it
        // counts as seen even if a branch below throws.
        mMessages.add(tmpPacket);
        tmpList.clear();
        tmpList.addAll(mMessages);
        if (tmpPacket != null && tmpPacket.getFrom() != null) {
            if (tmpPacket.getFrom().toString() == null) {
                return true;
            }

            // The sender's local part is the text before '@', e.g. admin from admin@host. It
            // decides whether an out-of-call message is handled at all.
            String fromName = tmpPacket.getFrom().toString().toString().split("@")[0];
            // Outside a call, only messages from admin or admin2 are handled. Everything else,
            // chat states included, skips to the final return true.
            if (AgoraManager.getInstance().isDialogue || "admin".equals(fromName) || "admin2".equals(fromName)) {
                // A null body skips the tip matching but still reaches the chat-state check below.
                // The else-if order matters because several tests use startsWith or contains: a
                // body is handled by the first label it matches.
                if (tmpPacket.getBody() != null) {
                    if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.IHungUpTheCall.getLabel())) {
                        FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.IHungUpTheCall.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");

                        // The hang-up is acted on only for the current flow. The windows are
                        // emptied, the Agora channel is left and isDialogue is cleared; only then
                        // is the listener told, once per stanza ID.
                        if (IolManager.getInstance().getFlowId().equals(tmpPacket.getThread())) {
                            mMessages.clear();
                            tmpList.clear();
                            AgoraManager.getInstance().leaveChannel(null);
                            AgoraManager.getInstance().isDialogue = false;
                            if (mTipsMessageInterface != null && IolManager.getInstance().getFlowId().equals(tmpPacket.getThread())) {
                                if (!chatMessageIdList.contains(tmpPacket.getStanzaId())) {
                                    mTipsMessageInterface.iHungUpTheCall();
                                    FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.IHungUpTheCall.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                                    chatMessageIdList.add(tmpPacket.getStanzaId());
                                }
                            }
                        }
                    } else if (tmpPacket.getBody().startsWith(ImEnum.TipsMessageType.ReCallUser.getLabel())) {
                        // Recall requests are not tied to the flow and not recorded by stanza ID,
                        // so every copy with a new packet ID reaches the listener, which receives
                        // the whole body.
                        if (mReCallUserListener != null) {
                            FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.ReCallUser.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                            mReCallUserListener.reCallUser(tmpPacket.getBody());
                        }
                    } else if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.TranserIsCallingTheUser.getLabel())) {
                        FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.TranserIsCallingTheUser.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");

                        // Only tips whose thread equals the current flow ID are acted on; a tip
                        // for any other flow is ignored.
                        if (IolManager.getInstance().getFlowId().equals(tmpPacket.getThread())) {
                            if (mTipsMessageInterface != null) {
                                if (!chatMessageIdList.contains(tmpPacket.getStanzaId())) {
                                    mTipsMessageInterface.transerIsCallingTheUser(tmpPacket);
                                    FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.TranserIsCallingTheUser.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                                    chatMessageIdList.add(tmpPacket.getStanzaId());
                                }
                                // The sender becomes the translator ID unless its local part is
                                // exactly admin. This happens even when the stanza ID was already
                                // seen.
                                String TranslatorId = tmpPacket.getFrom().toString().toString().toString().split("@")[0];
                                if (!"admin".equals(TranslatorId))
                                    IolManager.getInstance().setTranslatorId(TranslatorId);
                            }
                        }
                    } else if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.BuilldCallLineError.getLabel())) {
                        // Build-call errors follow the usual pattern: current flow only, a
                        // listener present, and one callback per stanza ID.
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            if (mTipsMessageInterface != null) {
                                if (!chatMessageIdList.contains(tmpPacket.getStanzaId())) {
                                    mTipsMessageInterface.builldCallLineError();
                                    FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.BuilldCallLineError.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                                    chatMessageIdList.add(tmpPacket.getStanzaId());
                                }
                            }
                        }

                    } else if (tmpPacket.getBody().contains(ImEnum.TipsMessageType.TransaltorAcceptedOrder.getLabel())) {
                        // The heartbeat timestamp is refreshed for any accepted-order body before
                        // the flow check, so one for another flow also counts as a sign of life.
                        heartbeatTime = System.currentTimeMillis();

                        if (IolManager.getInstance().getFlowId().equals(tmpPacket.getThread())) {
                            String TranslatorId = tmpPacket.getFrom().toString().toString().split("@")[0];
                            if (!"admin".equals(TranslatorId))
                                IolManager.getInstance().setTranslatorId(TranslatorId);
                            TLog.log("TranslatorId is:" + TranslatorId);
                            // The acceptance is answered with a UserStartTheOrder tip sent to the
                            // sender on the same flow. This happens whether or not a tips listener
                            // is set.
                            ConnectionManager.getInstance().sendTipsMessage(TranslatorId, IolManager.getInstance().getFlowId(), ImEnum.TipsMessageType.UserStartTheOrder);
                            try {
                                // The body is expected to be the accepted-order prefix followed by
                                // a JSON object. For example,
                                // TransaltorAcceptedOrder:{"version":"2"} sets sdkVersion to 2. A
                                // parse error is only printed.
                                JSONObject jsonObject = new JSONObject(tmpPacket.getBody().replace("TransaltorAcceptedOrder:", ""));
                                if (jsonObject.has("version")) {
                                    sdkVersion = jsonObject.getString("version");
                                } else {
                                    sdkVersion = "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (mTipsMessageInterface != null) {
                                // With a listener present, a busy heartbeat is started for the
                                // flow, the listener is notified, and an isSupportVoice tip is
                                // sent to the translator just set. There is no stanza-ID check
                                // here, so only the packet-ID window stops repeats.
                                IolManager.getInstance().startHeartBeat("busy", IolManager.getInstance().getFlowId());
                                TLog.log("transaltorAcceptedOrder TranslatorId is *********" + TranslatorId);
                                mTipsMessageInterface.transaltorAcceptedOrder(tmpPacket);
                                FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.TransnerInfoJsonStr.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                                ConnectionManager.getInstance().sendTipsMessage(IolManager.getTranslatorId(), IolManager.getFlowId(), ImEnum.TipsMessageType.isSupportVoice);
                            }
                        }
                    } else if (tmpPacket.getBody().contains(ImEnum.TipsMessageType.TransnerInfoJsonStr.getLabel())) {
                        // Translator-info messages refresh the heartbeat, set the translator ID
                        // and read sdkVersion as the accepted-order branch does. They remove the
                        // same TransaltorAcceptedOrder: text before parsing, but send no tips
                        // back.
                        heartbeatTime = System.currentTimeMillis();
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            String TranslatorId = tmpPacket.getFrom().toString().toString().split("@")[0];
                            if (!"admin".equals(TranslatorId))
                                IolManager.setTranslatorId(TranslatorId);
                            TLog.log("TranslatorId is:" + TranslatorId);
                            try {
                                JSONObject jsonObject = new JSONObject(tmpPacket.getBody().replace("TransaltorAcceptedOrder:", ""));
                                if (jsonObject.has("version")) {
                                    sdkVersion = jsonObject.getString("version");
                                } else {
                                    sdkVersion = "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (mTipsMessageInterface != null) {
                                TLog.log("TranslatorId is *********" + TranslatorId);
                                mTipsMessageInterface.transnerInfoJsonStr(tmpPacket);
                                FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.TransnerInfoJsonStr.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                            }
                        }
                    } else if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.orderMsg.getLabel())) {
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            if (mTipsMessageInterface != null) {
                                if (!chatMessageIdList.contains(tmpPacket.getStanzaId())) {
                                    mTipsMessageInterface.orderMsg(tmpPacket);
                                    FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.orderMsg.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                                    chatMessageIdList.add(tmpPacket.getStanzaId());
                                }
                            }
                        }

                    } else if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.TimeoutStartCancel.getLabel())) {
                        // isDialogue is cleared for every timeout-cancel tip on the current flow,
                        // repeats included, while the callback fires only once per stanza ID.
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            if (mTipsMessageInterface != null) {
                                if (!chatMessageIdList.contains(tmpPacket.getStanzaId())) {
                                    mTipsMessageInterface.timeoutStartCancel();
                                    FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.TimeoutStartCancel.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                                    chatMessageIdList.add(tmpPacket.getStanzaId());
                                }
                            }
                            AgoraManager.getInstance().isDialogue = false;
                        }
                    } else if (tmpPacket.getBody().startsWith(ImEnum.TipsMessageType.isSupportVoice.getLabel())) {
                        // Voice-support replies are matched by prefix and forwarded on every
                        // delivery, with no stanza-ID record.
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            if (mTipsMessageInterface != null) {
                                FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.isSupportVoice.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                                mTipsMessageInterface.isSupportVoice(tmpPacket);
                            }
                        }
                    } else if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.FinishabNormalCall.getLabel())) {
                        // An abnormal finish tears down the Agora call for the current flow before
                        // the listener hears of it; the listener is given FinshType.Sever as the
                        // cause.
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            //清空Agora连接以及状态位
                            AgoraManager.getInstance().leaveChannel(null);
                            AgoraManager.getInstance().isDialogue = false;
                            if (mTipsMessageInterface != null) {
                                if (!chatMessageIdList.contains(tmpPacket.getStanzaId())) {
                                    mTipsMessageInterface.finishabNormalCall(ImEnum.FinshType.Sever);
                                    FileUtil.writeLogs(ConnectionManager.RECEVIE, "receive Tipsmessage [" + ImEnum.TipsMessageType.FinishabNormalCall.getLabel() + "] from [" + tmpPacket.getFrom().toString() + "]");
                                    chatMessageIdList.add(tmpPacket.getStanzaId());
                                }

                            }
                        }
                    } else if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.Iam30sTimeOut.getLabel())) {
                        // The 30-second timeout and app-killed tips are forwarded on every
                        // delivery for the current flow, with no stanza-ID record.
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            if (mTipsMessageInterface != null) {
                                mTipsMessageInterface.Iam30sTimeOut();
                            }
                        }
                    } else if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.IkillTheApp.getLabel())) {
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            if (mTipsMessageInterface != null) {
                                mTipsMessageInterface.IkillTheApp();
                            }
                        }

                    } else if (tmpPacket.getBody().equals(ImEnum.TipsMessageType.IolHeartBeat.getLabel())) {
                        // A heartbeat only refreshes heartbeatTime, and only for the current flow;
                        // no callback runs.
                        if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                            heartbeatTime = System.currentTimeMillis();
                        }

                    } else if (tmpPacket.getBody().startsWith("uploadlog")) {
                        // Log upload commands are honoured only from admin or admin2, even while a
                        // call is in progress. Other senders' uploadlog bodies are ignored.
                        String translatorId = tmpPacket.getFrom().toString().toString().split("@")[0];
                        if ("admin".equals(translatorId) || "admin2".equals(translatorId)) {
                            // uploadlogs-<version> asks for the send-side log. Example:
                            // uploadlogs-7 builds ANDROID_LOG + userID + _ + SENDTIPS + _7.txt. A
                            // body starting with uploadlog but followed by neither s nor r does
                            // nothing.
                            if (tmpPacket.getBody().startsWith("uploadlogs")) {
                                String version = tmpPacket.getBody().replace("uploadlogs-", "");
                                logfilePath = Constant.ANDROID_LOG + IolManager.getInstance().userID + "_" + ConnectionManager.SENDTIPS + "_" + version + ".txt";
                                logfile = new File(logfilePath);
                                logmessage = tmpPacket;
                                // The file is uploaded only when it exists and its canonical
                                // parent is the log folder; otherwise the sender gets a NoSuchFile
                                // reply. A version containing a slash places the file in another
                                // folder and is refused this way.
                                if (isInLogFolder(logfile) && logfile.exists()) {
                                    LogManager.getInstance().uploadAndroidLog(logmessage, logfile, logfilePath);
                                } else {
                                    ConnectionManager.getInstance().sendMessage(tmpPacket.getFrom().toString().toString(), "NoSuchFile");
                                }


                            } else if (tmpPacket.getBody().startsWith("uploadlogr")) {
                                // uploadlogr-<version> names the receive-side log, built the same
                                // way with ConnectionManager.RECEVIE in place of SENDTIPS.
                                String version = tmpPacket.getBody().replace("uploadlogr-", "");
                                logfilePath = Constant.ANDROID_LOG + IolManager.getInstance().userID + "_" + ConnectionManager.RECEVIE + "_" + version + ".txt";
                                logfile = new File(logfilePath);
                                logmessage = tmpPacket;
                                if (isInLogFolder(logfile) && logfile.exists()) {
                                    LogManager.getInstance().uploadAndroidLog(logmessage, logfile, logfilePath);
                                } else {
                                    ConnectionManager.getInstance().sendMessage(tmpPacket.getFrom().toString(), "NoSuchFile");
                                }

                            }
                        }
                    } else {
                        // Any other body is ordinary chat or a status message. If no translator is
                        // known yet, the sender's local part becomes the translator ID unless it
                        // is admin.
                        if (TextUtils.isEmpty(IolManager.getTranslatorId())) {
                            String TranslatorId = tmpPacket.getFrom().toString().toString().split("@")[0];
                            if (!"admin".equals(TranslatorId))
                                IolManager.setTranslatorId(TranslatorId);
                        }
                        if (mMessageAcceptListener != null) {
                            // Status messages with an Hw prefix are delivered whatever their
                            // thread, once per stanza ID. One whose subject is the Text label is
                            // recorded as seen without being delivered.
                            if (tmpPacket.getBody().startsWith("HwAllocationMsg") || tmpPacket.getBody().startsWith("HwReceivedMsg")
                                    || tmpPacket.getBody().startsWith("HwCallingMsg") || tmpPacket.getBody().startsWith("HwCallSuccessMsg") ||
                                    tmpPacket.getBody().startsWith("HwCallFailedlMsg") || tmpPacket.getBody().startsWith("HwHungUpMsg") ||
                                    tmpPacket.getBody().startsWith("HwStatusMsg") || tmpPacket.getBody().startsWith("HwStartMsg")) {
                                // Stanza IDs are kept in a plain list, so a null ID is stored like
                                // any other. After that, later messages without an ID count as
                                // seen. Nothing in this class removes entries from the list.
                                if (!chatMessageIdList.contains(tmpPacket.getStanzaId())) {
                                    // A subject is not required. A message without one is
                                    // dispatched to the listener.
                                    if (!ImEnum.MessageType.Text.getLabel().equals(tmpPacket.getSubject())) {
                                        mMessageAcceptListener.onEvent(tmpPacket, null);
                                    }
                                    chatMessageIdList.add(tmpPacket.getStanzaId());
                                }
                            } else {
                                // Other messages must belong to the current flow. Text-subject
                                // messages are posted to mHandler with what 0x45 and the message
                                // as obj, so they are handled on the Handler's thread. Other
                                // subjects go to onEvent directly on the calling thread.
                                if (IolManager.getFlowId().equals(tmpPacket.getThread())) {
                                    if (!chatMessageIdList.contains(tmpPacket.getStanzaId())) {
                                        if (ImEnum.MessageType.Text.getLabel().equals(tmpPacket.getSubject())) {
                                            mHandler.obtainMessage(0x45, tmpPacket).sendToTarget();
                                        } else {
                                            mMessageAcceptListener.onEvent(tmpPacket, null);
                                        }

                                        chatMessageIdList.add(tmpPacket.getStanzaId());
                                    }
                                }
                            }
                        }
                    }
                }
                // Chat states are checked after the body, for bodiless messages too, by searching
                // the XML for the chatstates namespace. Only composing and paused reach the
                // inputting listener; other states are ignored.
                if (tmpPacket.toXML().toString().contains("http://jabber.org/protocol/chatstates")) {
                    // 对方(译员)正在输入......
                    ChatStateExtension cseComposing = (ChatStateExtension) tmpPacket.getExtension("composing", "http://jabber.org/protocol/chatstates");
                    // 对方(译员)停止输入......
                    ChatStateExtension cpsPaused = (ChatStateExtension) tmpPacket.getExtension("paused", "http://jabber.org/protocol/chatstates");
                    if (cseComposing != null) {
                        if (mIolInputingListener != null) {
                            mIolInputingListener.inputComposing();
                        }
                        TLog.log("对方正在输入......");
                    } else if (cpsPaused != null) {
                        if (mIolInputingListener != null) {
                            mIolInputingListener.inputPause();
                        }
                        TLog.log("对方停止输入");
                    }
                }
                // Every message that gets this far returns false, whether or not a branch matched
                // its body.
                return false;
            }
        }
        // Reached when the sender is missing, or when the call and admin gate above rejects the
        // message.
        return true;
    }

    /**
     * Reports whether a file's canonical parent is the folder that Constant.ANDROID_LOG names
     * files into. Appending _ turns the constant into a file path, so its parent is that folder
     * whether or not the constant ends with a separator. Canonical paths fold away . and ..
     * segments and symbolic links, and any IOException counts as outside.
     */
    private static boolean isInLogFolder(File file) {
        try {
            File base = new File(Constant.ANDROID_LOG + "_").getCanonicalFile().getParentFile();
            File parent = file.getCanonicalFile().getParentFile();
            return base != null && base.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }
}
