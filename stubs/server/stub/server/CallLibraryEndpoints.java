/*
 * Answers the call library's requests from the shared ServiceState of the StubServer, with most
 * routes reading and changing its accounts, flows, files and word lists under that state's lock. A
 * flow starts as WAITING, becomes ALLOCATED when allocate finds an online translator and marks it
 * busy, and moves on to RECEIVED and STARTED; reject sends it back to WAITING, and it ends as
 * FINISHED or CANCELLED. Most answers are maps built by ok or fail.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.ServiceState.Account;
import stub.server.ServiceState.Flow;
import stub.server.StubServer.Reply;

/**
 * The endpoints the call library (com.te.iol8.telibrary, base.APIConfig paths) calls: login,
 * conversation init, call allocation and the call's life (receive, start, mode, keep-alive,
 * state, cancel, reject, hang-up), the translator of a flow, the sensitive-word check, uploads
 * and the uploaded files, exception reports, the IP-location lookup.
 */
public class CallLibraryEndpoints {
    static final String ALLOCATED = "300000";
    static final String TR_BUSY = "300001";
    static final String NONE_ONLINE = "300002";
    static final String NO_TRANSLATOR = "300003";
    static final String LINK_TYPE = "ChatWithAgora";

    public static void register(final StubServer server) {
        final ServiceState s = server.state();

        server.route("user/login", req -> {
            synchronized (s) {
                for (Account a : s.accounts.values()) {
                    if (req.param("loginName").equals(a.loginName)) {
                        if (!req.param("password").equals(a.passwordMd5)) return fail(401, "wrong password");
                        return ok(map("userId", a.userId, "loginName", a.loginName));
                    }
                }
                return fail(404, "no such account");
            }
        });

        server.route("conversation/init", req -> {
            Account a;
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (s) {
                a = s.accounts.get(req.param("clientId"));
                if (a == null) return fail(404, "no such account");
                a.udid = req.param("udid");
                if (!a.udid.isEmpty()) s.userByDevice.put(a.udid, a.userId);
                if (a.translator && ServiceState.OFFLINE.equals(a.status)) a.status = ServiceState.ONLINE;
                s.sessionTokens.put(token, a.userId);
            }
            if (!a.xmppRegistered) {
                // The XMPP account: user name and password are the user id.
                server.xmpp().register(a.userId, a.userId);
                a.xmppRegistered = true;
            }
            return ok(map("ip", req.remoteIp, "utcTimestamp", "" + System.currentTimeMillis(),
                    "userId", a.userId, "token", token, "qiNiuToken", s.newUploadToken(),
                    "qiNiuUploadImageUrl", server.baseUrl() + "qiniu/upload",
                    "qiNiuBaseUrl", server.baseUrl() + "files/",
                    "openfireHost", "127.0.0.1", "openfirePort", "" + server.xmpp().port(),
                    "xmppDomain", XmppServer.DOMAIN));
        });

        server.route("call/allocate", req -> {
            synchronized (s) {
                Flow flow;
                if (!req.param("flowId").isEmpty()) {
                    flow = s.flows.get(req.param("flowId"));
                    if (flow == null || !flow.userId.equals(req.param("userId"))) return fail(404, "no such flow");
                    if (flow.state >= ServiceState.FINISHED) return fail(409, "flow is over");
                    s.release(flow);
                } else {
                    if (!s.accounts.containsKey(req.param("userId"))) return fail(404, "no such account");
                    flow = new Flow();
                    flow.userId = req.param("userId");
                    s.flows.put(flow.flowId, flow);
                }
                flow.sourceLanguageId = req.param("sourceLanguageId");
                flow.targetLanguageId = req.param("targetLanguageId");
                flow.conversationMode = req.param("conversationMode");
                flow.serviceType = req.param("serviceType");
                flow.extraParams = req.param("extraParams");
                flow.translatorId = null;
                flow.state = ServiceState.WAITING;
                String code = allocate(s, flow, req.param("translatorId"));
                return ok(map("flowId", flow.flowId, "code", code, "msg", "", "linkType", LINK_TYPE,
                        "agoraAPPKey", s.voiceAppId, "agoraJoinChannelByKey", ""));
            }
        });

        server.route("call/translator", req -> {
            synchronized (s) {
                Flow flow = s.flows.get(req.param("flowId"));
                if (flow == null) return fail(404, "no such flow");
                Account t = flow.translatorId == null ? null : s.accounts.get(flow.translatorId);
                return ok(map("translatorId", t == null ? "" : t.userId, "translatorName", t == null ? "" : t.name,
                        "translatorIcon", t == null ? "" : t.icon, "version", "2"));
            }
        });

        server.route("call/receive", req -> {
            synchronized (s) {
                Flow flow = s.flows.get(req.param("flowId"));
                if (flow == null) return fail(404, "no such flow");
                boolean live = flow.translatorId != null && flow.state >= ServiceState.ALLOCATED && flow.state <= ServiceState.STARTED;
                if (live) flow.state = Math.max(flow.state, ServiceState.RECEIVED);
                return ok(map("flowId", flow.flowId, "code", live ? 1 : 0));
            }
        });

        server.route("call/start", req -> {
            synchronized (s) {
                Flow flow = s.flows.get(req.param("flowId"));
                if (flow == null) return fail(404, "no such flow");
                if (flow.translatorId == null || flow.state >= ServiceState.FINISHED) return fail(409, "nothing to start");
                start(flow);
                return ok(map("flowId", flow.flowId, "startTime", "" + flow.startTime));
            }
        });

        server.route("call/mode", req -> {
            synchronized (s) {
                Flow flow = s.flows.get(req.param("flowId"));
                if (flow == null) return fail(404, "no such flow");
                if (flow.state >= ServiceState.FINISHED) return fail(409, "flow is over");
                flow.conversationMode = req.param("conversationMode");
                if ("1".equals(flow.conversationMode) && flow.translatorId != null) start(flow);
                return ok(map("flowId", flow.flowId, "conversationMode", flow.conversationMode));
            }
        });

        server.route("call/keepalive", req -> {
            synchronized (s) {
                Flow flow = s.flows.get(req.param("flowId"));
                if (flow == null) return fail(404, "no such flow");
                flow.keepAliveAt = System.currentTimeMillis();
                return ok(map("flowId", flow.flowId, "code", flow.state));
            }
        });

        server.route("user/state", req -> {
            synchronized (s) {
                Account a = s.accounts.get(req.param("userId"));
                if (a == null) return fail(404, "no such account");
                String status = normalStatus(req.param("status"));
                if (status == null) return fail(400, "unknown status " + req.param("status"));
                if (a.translator) {
                    a.status = status;
                } else {
                    Flow flow = s.flows.get(req.param("flowId"));
                    if (flow != null && a.userId.equals(flow.userId)) flow.userHeartbeatAt = System.currentTimeMillis();
                }
                return ok(map("userId", a.userId, "status", status));
            }
        });

        server.route("call/cancel", req -> {
            synchronized (s) {
                Flow flow = s.flows.get(req.param("flowId"));
                if (flow == null) return fail(404, "no such flow");
                if (flow.state >= ServiceState.FINISHED) return fail(409, "flow is over");
                flow.state = ServiceState.CANCELLED;
                flow.cancelType = req.param("cancelType");
                flow.endTime = System.currentTimeMillis();
                s.release(flow);
                return ok(map("flowId", flow.flowId, "cancelType", flow.cancelType));
            }
        });

        // The translator's app turns down the flow just allocated to it; it is known by its device.
        server.route("call/reject", req -> {
            synchronized (s) {
                for (Flow flow : s.flows.values()) {
                    Account t = flow.translatorId == null ? null : s.accounts.get(flow.translatorId);
                    if (t != null && flow.state == ServiceState.ALLOCATED && !t.udid.isEmpty() && t.udid.equals(req.param("udid"))) {
                        s.release(flow);
                        flow.rejectedBy.add(t.userId);
                        flow.translatorId = null;
                        flow.state = ServiceState.WAITING;
                        return ok(map("flowId", flow.flowId));
                    }
                }
                return fail(404, "nothing to reject");
            }
        });

        server.route("call/hangup", req -> {
            synchronized (s) {
                Flow flow = s.flows.get(req.param("flowId"));
                if (flow == null) return fail(404, "no such flow");
                String by = req.param("userId");
                if (!by.equals(flow.userId) && !by.equals(flow.translatorId)) return fail(403, "not a party of the flow");
                if (flow.state >= ServiceState.FINISHED) return fail(409, "flow is over");
                flow.state = ServiceState.FINISHED;
                flow.finishReason = req.param("finishReasonType");
                flow.endTime = System.currentTimeMillis();
                s.release(flow);
                long seconds = flow.startTime == 0 ? 0 : (flow.endTime - flow.startTime + 999) / 1000;
                return ok(map("flowId", flow.flowId, "clientCallerId", flow.userId,
                        "translatorId", flow.translatorId == null ? "" : flow.translatorId,
                        "sourceLanguageId", flow.sourceLanguageId, "targetLanguageId", flow.targetLanguageId,
                        "duration", "" + seconds, "createTime", "" + flow.createTime,
                        "startTime", flow.startTime == 0 ? "" : "" + flow.startTime, "endTime", "" + flow.endTime,
                        "extraParams", flow.extraParams, "finishReasonType", flow.finishReason));
            }
        });

        server.route("words/check", req -> {
            String contents = req.param("contents");
            Map<String, List<String>> byLevel = new LinkedHashMap<>();
            synchronized (s) {
                for (Map.Entry<String, String> w : s.sensitiveWords.entrySet()) {
                    if (contents.contains(w.getKey())) {
                        if (!byLevel.containsKey(w.getValue())) byLevel.put(w.getValue(), new ArrayList<String>());
                        byLevel.get(w.getValue()).add(w.getKey());
                    }
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : byLevel.entrySet()) {
                list.add(map("sensitiveLevel", e.getKey(), "sensitiveWords", e.getValue()));
            }
            return ok(map("originalContents", contents, "messageId", req.param("messageId"), "sensitiveWordsList", list));
        });

        // The library's own multipart upload (voice, logs) and the storage SDK's form upload.
        StubServer.Endpoint upload = req -> {
            if (!s.validUploadToken(req.param("token"))) return Reply.json(401, map("error", "bad token"));
            byte[] data = req.files.get("file");
            String key = req.param("key");
            if (data == null || key.isEmpty()) return Reply.json(400, map("error", "file and key needed"));
            synchronized (s) {
                s.files.put(key, data);
            }
            // The hash here comes from ServiceState.md5 over the uploaded bytes. Qiniu's form
            // upload instead answers with its own etag of the content, which is built on SHA-1.
            return Reply.json(200, map("key", key, "hash", ServiceState.md5(new String(data, "ISO-8859-1"))))
                    .header("X-Reqid", UUID.randomUUID().toString());
        };
        server.route("file/upload", upload);
        server.route("qiniu/upload", upload);

        server.route("files/*", req -> {
            byte[] data = s.file(req.path.substring("files/".length()));
            if (data == null) return Reply.json(404, map("error", "no such file"));
            return new Reply(200, "application/octet-stream", data);
        });

        server.route("exception/upload", req -> {
            synchronized (s) {
                s.exceptions.add(new HashMap<>(req.params));
                return ok(map("count", s.exceptions.size()));
            }
        });

        // The call library asks for an ip; the app asks for its own address (no ip).
        server.route("ip/lookup", req -> {
            String ip = req.param("ip").isEmpty() ? req.remoteIp : req.param("ip");
            Map<String, Object> data = map("ip", ip, "country_id", "", "country", "", "region", "", "city", "");
            boolean found = false;
            synchronized (s) {
                for (Map.Entry<String, String> e : s.countryByIpPrefix.entrySet()) {
                    if (ip.startsWith(e.getKey())) {
                        data.put("country_id", e.getValue());
                        found = true;
                    }
                }
                for (Map.Entry<String, String[]> e : s.placeByIpPrefix.entrySet()) {
                    if (ip.startsWith(e.getKey())) {
                        data.putAll(map("country", e.getValue()[0], "region", e.getValue()[1], "city", e.getValue()[2]));
                        found = true;
                    }
                }
            }
            return map("code", found ? 0 : 1, "data", data);
        });
    }

    /**
     * The asked-for translator, else the first online one for the language pair who has not
     * turned this flow down. Sets the flow's translator and marks it busy when one is found.
     */
    static String allocate(ServiceState s, Flow flow, String wanted) {
        boolean known = false, online = false;
        for (Account t : s.accounts.values()) {
            if (!t.translator || flow.rejectedBy.contains(t.userId)) continue;
            if (wanted.isEmpty() ? !s.speaks(t, flow.sourceLanguageId, flow.targetLanguageId) : !wanted.equals(t.userId)) continue;
            known = true;
            if (ServiceState.OFFLINE.equals(t.status)) continue;
            online = true;
            if (ServiceState.ONLINE.equals(t.status)) {
                t.status = ServiceState.BUSY;
                flow.translatorId = t.userId;
                flow.state = ServiceState.ALLOCATED;
                return ALLOCATED;
            }
        }
        return !known ? NO_TRANSLATOR : !online ? NONE_ONLINE : TR_BUSY;
    }

    static void start(Flow flow) {
        if (flow.startTime == 0) flow.startTime = System.currentTimeMillis();
        flow.state = ServiceState.STARTED;
    }

    static String normalStatus(String status) {
        switch (status) {
            case "0": case "offline": return ServiceState.OFFLINE;
            case "1": case "online": return ServiceState.ONLINE;
            case "2": case "busy": return ServiceState.BUSY;
            default: return null;
        }
    }

    public static Map<String, Object> ok(Object data) {
        return map("result", "1", "code", 200, "msg", "", "data", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return map("result", "0", "code", code, "msg", msg);
    }

    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
