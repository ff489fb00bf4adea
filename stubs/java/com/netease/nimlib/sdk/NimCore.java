// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
// The stand-in's own state behind NIMClient's services.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimCore {
    private static final NimCore INSTANCE = new NimCore();
    /** Failure code of a call made while not logged in. */
    static final int NOT_LOGGED_IN = 1000;

    StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private final List<IMMessage> store = new ArrayList<>();
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<OnlineClient>>> otherClientObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AttachmentProgress>> progressObservers = new CopyOnWriteArrayList<>();

    final AuthService authService = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return NimCore.this.login(info);
        }

        @Override
        public void logout() {
            account = null;
            setStatus(StatusCode.UNLOGIN);
        }

        @Override
        public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
            // Kicking another client does nothing here beyond reporting success while logged in.
            // The NIM SDK instead asks its server to log that device out.
            return account == null ? InvocationFuture.<Void>failure(NOT_LOGGED_IN) : InvocationFuture.<Void>success(null);
        }
    };

    final AuthServiceObserver authObserver = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            NimCore.register(statusObservers, observer, register);
        }

        @Override
        public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
            NimCore.register(syncObservers, observer, register);
        }

        @Override
        public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
            NimCore.register(otherClientObservers, observer, register);
        }
    };

    final MsgService msgService = new MsgService() {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            return send(message);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            return InvocationFuture.success(query(anchor, direction, limit, asc));
        }
    };

    final MsgServiceObserve msgObserver = new MsgServiceObserve() {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            NimCore.register(receiveObservers, observer, register);
        }

        @Override
        public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
            NimCore.register(progressObservers, observer, register);
        }
    };

    public static NimCore get() {
        return INSTANCE;
    }

    /** The logged-in account, or null. */
    public synchronized String account() {
        return account;
    }

    private static <T> void register(List<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private void setStatus(StatusCode code) {
        status = code;
        for (Observer<StatusCode> o : statusObservers) {
            o.onEvent(code);
        }
    }

    /**
     * Any non-empty account logs in at once, with no token check or server round trip. Status
     * jumps straight to LOGINED, and both sync events fire synchronously before this returns. The
     * NIM SDK instead verifies the token with its server and reports connecting and logging-in
     * states on the way. An empty or missing account gives PWD_ERROR and failure code 302.
     */
    InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            setStatus(StatusCode.PWD_ERROR);
            return InvocationFuture.failure(302);
        }
        synchronized (this) {
            account = info.getAccount();
        }
        setStatus(StatusCode.LOGINED);
        for (Observer<LoginSyncStatus> o : syncObservers) {
            o.onEvent(LoginSyncStatus.BEGIN_SYNC);
        }
        for (Observer<LoginSyncStatus> o : syncObservers) {
            o.onEvent(LoginSyncStatus.SYNC_COMPLETED);
        }
        return InvocationFuture.success(info);
    }

    /**
     * Sending only stores the message in this process, so no other account receives it and receive
     * observers are never called. An image attachment reports its whole size as transferred in a
     * single progress event rather than upload progress over time.
     */
    private InvocationFuture<Void> send(IMMessage message) {
        if (account() == null) {
            return InvocationFuture.failure(NOT_LOGGED_IN);
        }
        if (message.getAttachment() instanceof ImageAttachment) {
            ImageAttachment image = (ImageAttachment) message.getAttachment();
            long size = image.getSize();
            for (Observer<AttachmentProgress> o : progressObservers) {
                o.onEvent(new AttachmentProgress(message.getUuid(), size, size));
            }
        }
        synchronized (this) {
            store.remove(message);
            store.add(message);
        }
        return InvocationFuture.success(null);
    }

    private synchronized List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> matched = new ArrayList<>();
        for (IMMessage m : store) {
            if (m == anchor || m.getSessionId() == null || !m.getSessionId().equalsIgnoreCase(anchor.getSessionId())) {
                continue;
            }
            boolean older = m.getTime() < anchor.getTime() || (m.getTime() == anchor.getTime() && store.indexOf(m) < store.indexOf(anchor));
            if (direction == QueryDirectionEnum.QUERY_OLD ? older : !older) {
                matched.add(m);
            }
        }
        Collections.sort(matched, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        if (matched.size() > limit) {
            matched = direction == QueryDirectionEnum.QUERY_OLD
                    ? new ArrayList<>(matched.subList(matched.size() - limit, matched.size()))
                    : new ArrayList<>(matched.subList(0, limit));
        }
        if (!asc) {
            Collections.reverse(matched);
        }
        return matched;
    }
}
