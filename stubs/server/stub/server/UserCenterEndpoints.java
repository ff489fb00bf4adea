package stub.server;

import static stub.server.CallLibraryEndpoints.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.ServiceState.Account;

/**
 * The endpoints of the app's user centre (business.usercenter): account edits (nickname and
 * avatar, phone and e-mail binding with issued codes, password change and reset), the wallet
 * statistics (coins, minutes, the coin-gift limits), coin gifts to a friend, feedback, the share
 * report, and the network check's ping. The wallets, gifts, feedback and
 * shares are kept here; the accounts and codes in ServiceState.
 */
public class UserCenterEndpoints {
    /** Smallest gift, and the coins one account may give away (the code's limits). */
    public static final int MIN_GIFT = 50;
    public static final int SHARE_LIMIT_COIN = 500;
    /** Coins that buy one minute of calls (the wallet tip). */
    public static final int COINS_PER_MINUTE = 10;
    static final String BOUND = "1012";
    static final String WRONG_CODE = "1006";

    public static class Wallet {
        public int coin;
        public int minutes;
        /** Minutes of text and picture orders (the call's billing takes them; ImEndpoints). */
        public int textMinutes;
        public int given;
        public int gifts;
        public int couponCount;
    }

    private static UserCenterEndpoints sCurrent;

    public final Map<String, Wallet> wallets = new LinkedHashMap<>();
    /** Each gift: from, to (user ids), coin, tag, content. */
    public final List<Map<String, String>> gifts = new ArrayList<>();
    /** Each feedback: userId, content, contact. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** User ids, one per reported share of the app. */
    public final List<String> shares = new ArrayList<>();

    /** The user centre's state of the server started last (one per test process). */
    public static UserCenterEndpoints current() {
        return sCurrent;
    }

    public synchronized Wallet wallet(String userId) {
        Wallet w = wallets.get(userId);
        if (w == null) wallets.put(userId, w = new Wallet());
        return w;
    }

    public static void register(final StubServer server) {
        final ServiceState s = server.state();
        final UserCenterEndpoints uc = sCurrent = new UserCenterEndpoints();

        server.route("v6/account/userinfo/updateBaseInfo", req -> {
            synchronized (s) {
                Account a = s.account(req.param("userId"));
                if (a == null) return fail("", "not logged in");
                String nick = req.param("nickName");
                if (nick.length() > 20) return fail("", "the nickname is too long");
                if (!nick.isEmpty()) a.name = nick;
                if (!req.param("imageUrl").isEmpty()) a.icon = req.param("imageUrl");
                return ok(map("nickName", a.name, "image", a.icon));
            }
        });

        // Codes for binding (type Modify, or an e-mail) go to numbers no account holds; codes
        // for a password go to the phone of an account.
        server.route("v6/account/identifyingCode/send", req -> {
            synchronized (s) {
                String phone = req.param("phone");
                String target = phone.isEmpty() ? req.param("email") : phone;
                Account holder = phone.isEmpty() ? s.byEmail(target) : s.byPhone(target);
                if (target.isEmpty()) return fail("", "phone or e-mail needed");
                boolean binding = phone.isEmpty() || "Modify".equals(req.param("type"));
                if (binding && holder != null) return fail(BOUND, "already bound");
                if (!binding && holder == null) return identify(0, null, "no account with this phone");
                String image = req.param("imageCode");
                if (!image.isEmpty() && !image.equalsIgnoreCase(s.imageCodes.get(req.param("udid")))) {
                    return identify(0, null, "wrong picture code");
                }
                return identify(1, s.issueCode(target), "");
            }
        });

        server.route("v6/account/userinfo/bindingEmail", req -> {
            synchronized (s) {
                Account a = s.account(req.param("userId"));
                String email = req.param("email");
                if (a == null) return fail("", "not logged in");
                if (s.byEmail(email) != null) return fail(BOUND, "already bound");
                if (!s.useCode(email, req.param("identifyingCode"))) return fail(WRONG_CODE, "wrong code");
                a.email = email;
                return ok(map("email", email));
            }
        });

        server.route("v6/account/userinfo/updatePassword", req -> {
            synchronized (s) {
                Account a = s.account(req.param("userId"));
                String phone = req.param("phone");
                if (a == null || !phone.equals(a.phone)) return fail("", "not this account's phone");
                if (req.param("password").isEmpty()) return fail("", "password needed");
                if (!s.useCode(phone, req.param("identifyingCode"))) return fail(WRONG_CODE, "wrong code");
                a.passwordMd5 = req.param("password");
                return ok(map("userId", a.userId));
            }
        });

        server.route("v6/old/account/findPassword", req -> {
            synchronized (s) {
                Account a = s.byPhone(req.param("phone"));
                if (a == null) return fail("", "no account with this phone");
                if (req.param("pwd").isEmpty()) return fail("", "password needed");
                if (!s.useCode(a.phone, req.param("verifyCode"))) return fail(WRONG_CODE, "wrong code");
                a.passwordMd5 = req.param("pwd");
                return ok(map("userId", a.userId, "phone", a.phone));
            }
        });

        server.route("v6/userFeedback/addFeedback", req -> {
            String content = req.param("content");
            if (content.trim().isEmpty()) return fail("", "the feedback is empty");
            synchronized (uc) {
                uc.feedback.add(fields("userId", req.param("userId"), "content", content, "contact", req.param("contact")));
            }
            return ok(map("count", uc.feedback.size()));
        });

        server.route("v6/coin/statistics", req -> {
            if (s.account(req.param("userId")) == null) return fail("", "not logged in");
            synchronized (uc) {
                Wallet w = uc.wallet(req.param("userId"));
                return ok(map("coin", w.coin, "time", w.minutes, "textTime", w.textMinutes, "userScore", 0, "evalTrIds", "",
                        "coinShareNum", w.gifts, "shareLimitCoin", SHARE_LIMIT_COIN,
                        "shareMaxCoin", uc.shareMax(w), "couponCount", w.couponCount, "purchased", w.minutes > 0,
                        "coinTip", w.coin / COINS_PER_MINUTE + " min of calls in coins"));
            }
        });

        server.route("v6/userCoinShare/share", req -> {
            Account from = s.account(req.param("userId"));
            Account to = s.byPhone(req.param("phone"));
            if (from == null) return fail("", "not logged in");
            if (to == null) return fail("", "no account with this phone");
            if (to == from) return fail("", "coins can not go to yourself");
            int coin;
            try {
                coin = Integer.parseInt(req.param("coin"));
            } catch (NumberFormatException e) {
                return fail("", "the number of coins is not a number");
            }
            synchronized (uc) {
                Wallet w = uc.wallet(from.userId);
                if (coin < MIN_GIFT || coin > uc.shareMax(w)) return fail("", "between " + MIN_GIFT + " and " + uc.shareMax(w) + " coins");
                w.coin -= coin;
                w.given += coin;
                w.gifts++;
                uc.wallet(to.userId).coin += coin;
                uc.gifts.add(fields("from", from.userId, "to", to.userId, "coin", "" + coin,
                        "tag", req.param("tag"), "content", req.param("content")));
                return ok(map("coin", w.coin));
            }
        });

        server.route("v6/shareApp/shareSuccess", req -> {
            if (s.account(req.param("userId")) == null) return fail("", "not logged in");
            synchronized (uc) {
                uc.shares.add(req.param("userId"));
                return ok(map("shares", uc.shares.size()));
            }
        });

        // The network check's hosts (te.ping.url + host name + path): each answers for its name.
        server.route("ping/*", req -> ok(map("host", req.path.split("/")[1], "time", System.currentTimeMillis())));
    }

    int shareMax(Wallet w) {
        return Math.max(0, Math.min(w.coin, SHARE_LIMIT_COIN - w.given));
    }

    static Map<String, Object> ok(Object data) {
        return map("result", 1, "code", "1001", "msg", "", "data", data);
    }

    static Map<String, Object> fail(String code, String msg) {
        return map("result", 0, "code", code, "msg", msg);
    }

    static Map<String, Object> identify(int result, String code, String msg) {
        return map("result", result, "code", "", "msg", msg, "data", map("identifyingCode", code, "needImageCode", false));
    }

    static Map<String, String> fields(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return m;
    }
}
