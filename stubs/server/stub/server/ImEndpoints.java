package stub.server;

import static stub.server.CallLibraryEndpoints.fail;
import static stub.server.CallLibraryEndpoints.map;
import static stub.server.CallLibraryEndpoints.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.ServiceState.Account;
import stub.server.ServiceState.Flow;

/**
 * The app's endpoints of a call with a translator (common.http.TeServiceApi, v6/...): pending
 * orders, the call's start, billing, balance, change to voice and stop, first content, favourite messages and translators, machine translation, call history, a translator's
 * state. The minutes are the user's wallet's (UserCenterEndpoints, which answers the package
 * statistics); a user starts with none.
 */
public class ImEndpoints {
    private static final Map<ServiceState, ImEndpoints> BY_STATE = new IdentityHashMap<>();

    /** A call as the app's service bills it. */
    public static class Call {
        public final String callId = UUID.randomUUID().toString().replace("-", "");
        public String flowId, userId, translatorId, srcLangId, tarLangId, callType, orderType, callSource;
        public final long startedAt = System.currentTimeMillis();
        public long voiceSince;
        public long stoppedAt;
        public final List<Map<String, String>> billed = new ArrayList<>();
    }

    public final Map<String, Call> calls = new LinkedHashMap<>();
    /** flowId -> first content (JSON list) */
    public final Map<String, String> firstContent = new HashMap<>();
    /** userId -> favourite chat messages (the request's fields) */
    public final Map<String, List<Map<String, String>>> favouriteMessages = new HashMap<>();
    /** Chat messages shared (v6/favoriteChart/shareChart, in MoreEndpoints with the favourites) */
    public final List<Map<String, String>> sharedMessages = new ArrayList<>();
    /** userId -> favourite translator ids */
    public final Map<String, List<String>> favouriteTranslators = new HashMap<>();
    /** userId -> call history rows, newest first, one per translator */
    public final Map<String, List<Map<String, String>>> history = new HashMap<>();
    /** target language code -> (word -> translation), for the machine translation */
    public final Map<String, Map<String, String>> glossary = new HashMap<>();

    public static synchronized ImEndpoints of(StubServer server) {
        return BY_STATE.get(server.state());
    }

    /** A test's own purchase: the user's package (the wallet, UserCenterEndpoints) gets these minutes. */
    public synchronized void buy(String userId, int textMinutes, int voiceMinutes) {
        UserCenterEndpoints.Wallet w = UserCenterEndpoints.current().wallet(userId);
        w.textMinutes += textMinutes;
        w.minutes += voiceMinutes;
    }

    static UserCenterEndpoints.Wallet wallet(String userId) {
        return UserCenterEndpoints.current().wallet(userId);
    }

    static boolean voice(String callType) {
        return "VOICE".equals(callType);
    }

    /** Minutes used so far by a voice call (begun minutes count whole). */
    static int voiceMinutesUsed(Call call) {
        if (call.voiceSince == 0) return 0;
        long end = call.stoppedAt == 0 ? System.currentTimeMillis() : call.stoppedAt;
        return (int) ((end - call.voiceSince + 59999) / 60000);
    }

    public static void register(final StubServer server) {
        final ServiceState s = server.state();
        final ImEndpoints im = new ImEndpoints();
        synchronized (ImEndpoints.class) {
            BY_STATE.put(s, im);
        }

        // Pending orders: a flow of the device's user (who last started a conversation on it) with a
        // translator that has not finished.
        server.route("call/callback/check", req -> {
            synchronized (s) {
                String userId = s.userByDevice.get(req.param("udid"));
                for (Flow f : s.flows.values()) {
                    if (f.userId.equals(userId) && f.translatorId != null
                            && f.state >= ServiceState.ALLOCATED && f.state < ServiceState.FINISHED) {
                        return ok(map("hasCallBack", "1", "flowId", f.flowId,
                                "langDirection", f.sourceLanguageId + "-" + f.targetLanguageId, "conversationMode", f.conversationMode));
                    }
                }
                return ok(map("hasCallBack", "0"));
            }
        });

        server.route("v6/call/startCall", req -> {
            Flow flow = s.flow(req.param("flowId"));
            if (flow == null || !flow.userId.equals(req.param("userId"))) return fail(404, "no such flow");
            synchronized (im) {
                Call call = new Call();
                call.flowId = flow.flowId;
                call.userId = flow.userId;
                call.translatorId = req.param("translatorId");
                call.srcLangId = req.param("srcLangId");
                call.tarLangId = req.param("tarLangId");
                call.callType = req.param("callType");
                call.orderType = req.param("orderType");
                call.callSource = req.param("callSource");
                UserCenterEndpoints.Wallet w = wallet(call.userId);
                boolean paid = voice(call.callType) ? w.minutes > 0 : w.textMinutes > 0;
                if (paid) {
                    if (voice(call.callType)) call.voiceSince = call.startedAt;
                    im.calls.put(call.callId, call);
                }
                return ok(map("success", paid, "callId", paid ? call.callId : ""));
            }
        });

        server.route("v6/call/queryMyTime", req -> {
            synchronized (im) {
                Call call = im.calls.get(req.param("callId"));
                if (call == null) return fail(404, "no such call");
                UserCenterEndpoints.Wallet w = wallet(call.userId);
                return ok(call.voiceSince > 0 ? w.minutes - voiceMinutesUsed(call) : w.textMinutes);
            }
        });

        // One paid translation: a text minute each.
        server.route("v6/call/billing", req -> {
            synchronized (im) {
                Call call = im.calls.get(req.param("callId"));
                if (call == null) return fail(404, "no such call");
                UserCenterEndpoints.Wallet w = wallet(call.userId);
                if (w.textMinutes <= 0) return ok(map("success", false, "callId", call.callId));
                w.textMinutes--;
                call.billed.add(new HashMap<>(req.params));
                return ok(map("success", true, "callId", call.callId));
            }
        });

        server.route("v6/call/change", req -> {
            synchronized (im) {
                Call call = im.calls.get(req.param("callId"));
                if (call == null) return fail(404, "no such call");
                boolean paid = wallet(call.userId).minutes > 0;
                if (paid && call.voiceSince == 0) call.voiceSince = System.currentTimeMillis();
                return ok(map("success", paid, "callId", call.callId));
            }
        });

        server.route("v6/call/stopCall", req -> {
            Flow flow = s.flow(req.param("flowId"));
            if (flow == null) return fail(404, "no such flow");
            Account tr = s.accounts.get(req.param("translatorId"));
            synchronized (im) {
                for (Call call : im.calls.values()) {
                    if (call.flowId.equals(flow.flowId) && call.stoppedAt == 0) {
                        call.stoppedAt = System.currentTimeMillis();
                        wallet(call.userId).minutes -= voiceMinutesUsed(call);
                    }
                }
                if (tr != null) {
                    List<Map<String, String>> rows = im.rows(flow.userId);
                    rows.removeIf(r -> r.get("translatorId").equals(tr.userId));
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("translatorId", tr.userId);
                    row.put("flowId", flow.flowId);
                    row.put("nickName", tr.name);
                    row.put("image", tr.icon);
                    row.put("tag", "");
                    row.put("srcLang", flow.sourceLanguageId);
                    row.put("tarLang", flow.targetLanguageId);
                    row.put("startTime", "" + (flow.startTime == 0 ? flow.createTime : flow.startTime));
                    row.put("evaluateStatus", "0");
                    rows.add(0, row);
                }
                return ok(map("serviceOrderId", flow.flowId));
            }
        });

        server.route("v6/imBeforeCall/saveContent", req -> {
            Flow flow = s.flow(req.param("flowId"));
            if (flow == null || !flow.userId.equals(req.param("userId"))) return fail(404, "no such flow");
            synchronized (im) {
                im.firstContent.put(flow.flowId, req.param("content"));
                return ok(map("flowId", flow.flowId));
            }
        });

        server.route("v6/imBeforeCall/getContentList", req -> {
            synchronized (im) {
                String content = im.firstContent.get(req.param("flowId"));
                return content == null ? fail(404, "no content") : ok(map("content", content));
            }
        });

        server.route("v6/favoriteChart/favoriteChart", req -> {
            synchronized (im) {
                if (!im.favouriteMessages.containsKey(req.param("userId"))) im.favouriteMessages.put(req.param("userId"), new ArrayList<>());
                im.favouriteMessages.get(req.param("userId")).add(new HashMap<>(req.params));
                return ok(map("count", im.favouriteMessages.get(req.param("userId")).size()));
            }
        });

        server.route("v6/favoriteTr/checkFavorite", req -> {
            synchronized (im) {
                List<String> fav = im.favouriteTranslators.get(req.param("userId"));
                int index = fav == null ? -1 : fav.indexOf(req.param("translatorId"));
                return ok(map("id", "" + (index + 1), "tarId", req.param("translatorId"), "srcId", req.param("userId")));
            }
        });

        server.route("v6/favoriteTr/favoriteTranslator", req -> {
            if (!s.accounts.containsKey(req.param("translatorId"))) return fail(404, "no such translator");
            synchronized (im) {
                if (!im.favouriteTranslators.containsKey(req.param("userId"))) im.favouriteTranslators.put(req.param("userId"), new ArrayList<>());
                List<String> fav = im.favouriteTranslators.get(req.param("userId"));
                if (!fav.contains(req.param("translatorId"))) fav.add(req.param("translatorId"));
                return ok(map("count", fav.size()));
            }
        });

        server.route("v6/translator/getTranslatorState", req -> {
            synchronized (s) {
                Account t = s.accounts.get(req.param("trId"));
                if (t == null || !t.translator) return fail(404, "no such translator");
                return ok(map("translatorStatus", t.status));
            }
        });

        // Word by word from the glossary of the target language; unknown words stay.
        server.route("v6/translator/translateText", req -> {
            synchronized (im) {
                Map<String, String> words = im.glossary.get(req.param("tar"));
                if (words == null) return fail(400, "unsupported language " + req.param("tar"));
                StringBuilder out = new StringBuilder();
                for (String word : req.param("text").split(" ")) {
                    if (out.length() > 0) out.append(' ');
                    String known = words.get(word.toLowerCase());
                    out.append(known == null ? word : known);
                }
                return ok(out.toString());
            }
        });

        server.route("v6/callHistory/listCallHistory", req -> {
            synchronized (im) {
                List<Map<String, String>> rows = im.rows(req.param("userId"));
                int from = Math.min(rows.size(), Integer.parseInt(req.param("startCount").isEmpty() ? "0" : req.param("startCount")));
                return ok(map("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)))));
            }
        });

        server.route("v6/callHistory/deleteCallHistory", req -> {
            synchronized (im) {
                List<String> ids = java.util.Arrays.asList(req.param("translatorIds").split(","));
                List<Map<String, String>> rows = im.rows(req.param("userId"));
                int before = rows.size();
                rows.removeIf(r -> ids.contains(r.get("translatorId")));
                return ok(map("deleted", before - rows.size()));
            }
        });
    }

    public synchronized List<Map<String, String>> rows(String userId) {
        if (!history.containsKey(userId)) history.put(userId, new ArrayList<>());
        return history.get(userId);
    }
}
