package stub.server;

import static stub.server.CallLibraryEndpoints.fail;
import static stub.server.CallLibraryEndpoints.map;
import static stub.server.CallLibraryEndpoints.ok;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.ServiceState.Account;
import stub.server.StubServer.Reply;

/**
 * The endpoints of the app's home screens, web pages and push set-up: the start configuration
 * (with the language list), the version check and its download, the volunteers, the upload token
 * and the profile update of the avatar, the user's coupons, orders and the three payment
 * services' order starts and results, the old home screen's articles and recommended
 * translators, and the web pages (h5/...) the stand-in serves.
 * Their state lives here; {@link #of(StubServer)} gives a test the state of one server.
 */
public class HomeEndpoints {
    private static final Map<StubServer, HomeEndpoints> ALL = new IdentityHashMap<>();

    public static class Language {
        public final String id, zhName, enName;

        public Language(String id, String zhName, String enName) {
            this.id = id;
            this.zhName = zhName;
            this.enName = enName;
        }
    }

    public static class Coupon {
        public String from = "Register";
        public long createTime = System.currentTimeMillis();
        public long expiredTime = createTime + 30L * 24 * 3600 * 1000;
        public int expiredDayCount = 3;
        public String couponData = "1";
    }

    public static class Order {
        public final String orderId = UUID.randomUUID().toString().replace("-", "");
        public String userId;
        public String productId;
        public String payType = "";
        /** What the client reported after paying; "" until then. */
        public String clientResult = "";
        public boolean paid;
    }

    /** The start configuration's other keys (the bundled file's), the languages come from the list below. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final List<Language> languages = new ArrayList<>();
    /** The released version and the oldest one still served; the app is 216. */
    public int currentVersion = 216;
    public int adapterVersion = 216;
    public String updateContent = "";
    /** Storage key of the released package (ServiceState.files). */
    public String apkKey = "";
    /** How many version checks were answered. */
    public volatile int versionChecks;
    /** name, phone */
    public final List<Map<String, String>> volunteers = new ArrayList<>();
    public final Map<String, List<Coupon>> coupons = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** The articles of the old home screen's list (ArticleBean fields: title, description, articleURL...). */
    public final List<Map<String, Object>> mainArticles = new ArrayList<>();
    /** path below h5/ -> page */
    public final Map<String, String> pages = new LinkedHashMap<>();

    public static synchronized HomeEndpoints of(StubServer server) {
        return ALL.get(server);
    }

    public synchronized Order order(String userId, String productId) {
        Order order = new Order();
        order.userId = userId;
        order.productId = productId;
        orders.put(order.orderId, order);
        return order;
    }

    public static void register(final StubServer server) {
        final ServiceState s = server.state();
        final HomeEndpoints h = new HomeEndpoints();
        h.loadDefaults();
        synchronized (HomeEndpoints.class) {
            ALL.put(server, h);
        }

        server.route("v6/cfg/getConfig", req -> {
            if (!"startConfig".equals(req.param("keys"))) return fail(400, "unknown keys " + req.param("keys"));
            synchronized (h) {
                Map<String, Object> data = new LinkedHashMap<>(h.config);
                List<Object> zh = new ArrayList<>(), en = new ArrayList<>();
                for (Language l : h.languages) {
                    zh.add(map("langId", l.id, "langName", l.zhName, "currentState", 0));
                    en.add(map("langId", l.id, "langName", l.enName, "currentState", 0));
                }
                data.put("zhLanguageName", StubServer.GSON.toJson(zh));
                data.put("enLanguageName", StubServer.GSON.toJson(en));
                return ok(map("list", list(map("configData", data))));
            }
        });

        server.route("v6/app/checkVersion", req -> {
            synchronized (h) {
                h.versionChecks++;
                return ok(map("currentVersion", h.currentVersion, "adapterVersion", h.adapterVersion,
                        "downloadURL", h.apkKey.isEmpty() ? "" : server.baseUrl() + "files/" + h.apkKey,
                        "updateContent", h.updateContent));
            }
        });

        server.route("v6/volunteers/queryAllVolunteers", req -> {
            synchronized (h) {
                return ok(map("list", new ArrayList<>(h.volunteers)));
            }
        });

        server.route("cms/api/discovery/callArticleList", req -> {
            synchronized (h) {
                return ok(new ArrayList<>(h.mainArticles));
            }
        });

        // The translators the home screen recommends: those online for the pair, either way.
        server.route("v6/translator/getIndexTrIds", req -> {
            List<Object> list = new ArrayList<>();
            synchronized (s) {
                for (Account t : s.accounts.values()) {
                    if (!t.translator || ServiceState.OFFLINE.equals(t.status) || !s.speaks(t, req.param("srcLang"), req.param("tarLang"))) continue;
                    list.add(map("trId", t.userId, "srcId", req.param("srcLang"), "tarId", req.param("tarLang"),
                            "nickName", t.name, "image", t.icon, "remark", "", "words", ""));
                }
            }
            return ok(map("list", list));
        });

        server.route("v6/cfg/getUptoken", req -> {
            if (s.account(req.param("userId")) == null) return fail(401, "not logged in");
            return ok(map("token", s.newUploadToken(), "baseUrl", server.baseUrl() + "files/"));
        });

        server.route("v6/orderCoupon/getAllOrderCoupon", req -> {
            if (s.account(req.param("userId")) == null) return fail(401, "not logged in");
            List<Object> list = new ArrayList<>();
            synchronized (h) {
                List<Coupon> mine = h.coupons.get(req.param("userId"));
                if (mine != null) {
                    for (Coupon c : mine) {
                        list.add(map("couponFrom", c.from, "createTime", c.createTime, "expiredTime", c.expiredTime,
                                "expiredDayCount", c.expiredDayCount, "couponData", c.couponData));
                    }
                }
            }
            return ok(map("newList", list));
        });

        server.route("v6/order/createOrder", req -> {
            if (s.account(req.param("userId")) == null) return fail(401, "not logged in");
            if (req.param("productId").isEmpty()) return fail(400, "productId needed");
            return ok(h.order(req.param("userId"), req.param("productId")).orderId);
        });

        // The payment services: each start names the order to pay and the page to show afterwards.
        server.route("v6/alipay/startPay", req -> {
            Order o = h.payable(req, "aliPay");
            if (o == null) return fail(404, "no such order");
            return ok(map("orderId", o.orderId, "payInfo", "out_trade_no=" + o.orderId + "&subject=" + o.productId,
                    "successUrl", server.baseUrl() + "h5/payResult.html"));
        });
        server.route("v6/wxPay/startPay", req -> {
            Order o = h.payable(req, "wxPay");
            if (o == null) return fail(404, "no such order");
            return ok(map("appid", "wx-stand-in", "partnerid", "te", "prepayid", "prepay-" + o.orderId,
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + System.currentTimeMillis() / 1000,
                    "sign", ServiceState.md5(o.orderId), "successUrl", server.baseUrl() + "h5/payResult.html", "orderCode", o.orderId));
        });
        server.route("v6/paypal/toPay", req -> {
            Order o = h.payable(req, "payPal");
            if (o == null) return fail(404, "no such order");
            return ok(map("orderId", o.orderId, "price", "9.90", "currencyCode", "USD", "summaryTitle", o.productId,
                    "successUrl", server.baseUrl() + "h5/payResult.html"));
        });
        // The client's report of a payment: the order is paid only when the service itself says so
        // (the stand-in payment services never do).
        StubServer.Endpoint report = req -> {
            synchronized (h) {
                Order o = h.orders.get(req.param(req.params.containsKey("orderCode") ? "orderCode" : "orderId"));
                if (o == null) return fail(404, "no such order");
                o.clientResult = req.params.containsKey("result") ? req.param("result") : "reported";
                return o.paid ? ok(map("orderId", o.orderId)) : fail(402, "not paid");
            }
        };
        server.route("v6/alipay/callbackFromClient", report);
        server.route("v6/wxPay/paySuccess", report);
        server.route("v6/paypal/pay", report);

        server.route("h5/*", req -> {
            String page;
            synchronized (h) {
                page = h.pages.get(req.path.substring("h5/".length()));
            }
            if (page == null) return Reply.json(404, fail(404, "no such page"));
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    private synchronized Order payable(Request req, String payType) {
        Order o = orders.get(req.param("orderId"));
        if (o == null || !o.userId.equals(req.param("userId")) || o.paid) return null;
        o.payType = payType;
        return o;
    }

    /** The start configuration of the bundled file, its languages as the list. */
    private void loadDefaults() {
        try {
            String text = new String(Files.readAllBytes(new File("src/main/assets/serviceConfig_zh.txt").toPath()), StandardCharsets.UTF_8);
            Map<String, Object> bundled = new Gson().fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            config.putAll(bundled);
            List<Map<String, Object>> zh = new Gson().fromJson((String) bundled.get("zhLanguageName"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            List<Map<String, Object>> en = new Gson().fromJson((String) bundled.get("enLanguageName"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (int i = 0; i < zh.size(); i++) {
                languages.add(new Language((String) zh.get(i).get("langId"), (String) zh.get(i).get("langName"), (String) en.get(i).get("langName")));
            }
        } catch (Exception e) {
            // Started from elsewhere than the project folder: no configuration but the languages.
        }
        config.remove("zhLanguageName");
        config.remove("enLanguageName");
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
