package stub.server;

import static stub.server.CallLibraryEndpoints.fail;
import static stub.server.CallLibraryEndpoints.map;
import static stub.server.CallLibraryEndpoints.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stub.server.ServiceState.Account;
import stub.server.ServiceState.Flow;

/**
 * The app's endpoints for favourites (articles, chat snippets, translators), the discovery feed
 * and destinations, packages (travel, driving licence, insurance), red packets and the shake
 * lottery (orders, payments and upload tokens are HomeEndpoints'; the favourite chats and
 * translators are those collected in chats, kept by ImEndpoints). The area's state is kept here, one instance per server
 * ({@link #of(StubServer)}); accounts and call flows come from ServiceState. Each user is the
 * request's userId.
 */
public class MoreEndpoints {
    private static final Map<StubServer, MoreEndpoints> INSTANCES = Collections.synchronizedMap(new HashMap<StubServer, MoreEndpoints>());

    public static class Article {
        public final String id = "a" + UUID.randomUUID().toString().substring(0, 8);
        public String title, image, url, dest = "", tagName = "", tagColor = "#5abedc";
        public boolean slide;
        public int shareTimes, views;
    }

    public static class Location {
        public final String id = "l" + UUID.randomUUID().toString().substring(0, 8);
        public String name, description = "", image = "";
        /** The translator recommended on the destination page. */
        public String translatorId = "";
    }

    public static class Package {
        public final String packageId = "p" + UUID.randomUUID().toString().substring(0, 8);
        /** Travel, Drivers or Insurance */
        public String type;
        public String title, content = "", status;
        public long buyTime = System.currentTimeMillis();
        /** The driving-licence form as submitted, the express number once sent; the insurance policy. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> insurers = new ArrayList<>();
    }

    public static class Shake {
        public int left;
        public boolean extraUsed;
        public Map<String, Object> pending;
        public final List<Map<String, Object>> claimed = new ArrayList<>();
    }

    public final Map<String, Article> articles = new LinkedHashMap<>();
    public final List<Location> locations = new ArrayList<>();
    /** The ad of the discovery page: image and jump URL; none when null. */
    public String[] activityAd;
    /** userId -> articleId -> time favourited */
    public final Map<String, Map<String, Long>> favouriteArticles = new HashMap<>();
    public final Map<String, List<Package>> packages = new HashMap<>();
    /** Red packets a finished call earns for sharing. */
    public int packetsPerCall = 5;
    /** The shake prizes: {content, number}; shakes per user before the one extra chance. */
    public final List<String[]> prizes = new ArrayList<>();
    public int shakesPerUser = 3;
    public final Map<String, Shake> shakes = new HashMap<>();
    private final Random random = new Random();

    public static MoreEndpoints of(StubServer server) {
        return INSTANCES.get(server);
    }

    public synchronized Article addArticle(String title, String dest) {
        Article a = new Article();
        a.title = title;
        a.dest = dest;
        a.image = "files/" + a.id + ".png";
        a.url = "static/article.html?id=" + a.id;
        articles.put(a.id, a);
        return a;
    }

    public synchronized Location addLocation(String name, String description) {
        Location l = new Location();
        l.name = name;
        l.description = description;
        locations.add(l);
        return l;
    }

    public synchronized void favourite(String userId, String articleId) {
        listOf(favouriteArticles, userId).put(articleId, System.currentTimeMillis() + listOf(favouriteArticles, userId).size());
    }

    public synchronized Package addPackage(String userId, String type, String title, String status) {
        Package p = new Package();
        p.type = type;
        p.title = title;
        p.status = status;
        if (!packages.containsKey(userId)) packages.put(userId, new ArrayList<Package>());
        packages.get(userId).add(p);
        return p;
    }

    /** The user's collected chat messages, each with an id, a message id and a time once listed. */
    private static List<Map<String, String>> chats(ImEndpoints im, String userId) {
        if (!im.favouriteMessages.containsKey(userId)) im.favouriteMessages.put(userId, new ArrayList<Map<String, String>>());
        List<Map<String, String>> list = im.favouriteMessages.get(userId);
        for (Map<String, String> c : list) {
            if (!c.containsKey("id")) c.put("id", "c" + UUID.randomUUID().toString().substring(0, 8));
            if (!c.containsKey("messageId")) c.put("messageId", "m" + UUID.randomUUID().toString().substring(0, 8));
            if (!c.containsKey("time")) c.put("time", "" + System.currentTimeMillis());
        }
        return list;
    }

    private static <V> Map<String, V> listOf(Map<String, Map<String, V>> all, String userId) {
        if (!all.containsKey(userId)) all.put(userId, new LinkedHashMap<String, V>());
        return all.get(userId);
    }

    private Map<String, Object> articleBean(Article a, String topType) {
        return map("topType", topType, "articleId", a.id, "title", a.title, "description", a.tagName,
                "imageList", Collections.singletonList(a.image), "tagName", a.tagName, "tagColor", a.tagColor,
                "hasVideo", "0", "shareNumber", "" + a.shareTimes, "viewNumber", "" + a.views, "articleURL", a.url);
    }

    /** One page of the articles (index order), with "page" the next cursor. */
    private Map<String, Object> articlePage(List<Article> list, int page, int size) {
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
            out.add(articleBean(list.get(i), i % 8 == 3 ? "3" : i % 8 == 7 ? "0" : "1"));
        }
        return map("articleList", out, "page", "" + (page + 1));
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static void register(final StubServer server) {
        final ServiceState s = server.state();
        final MoreEndpoints m = new MoreEndpoints();
        INSTANCES.put(server, m);

        // Favourite articles: pages of 10, page 1 first, newest first.
        server.route("cms/api/accountCenter/listArticle", req -> {
            synchronized (m) {
                List<Map.Entry<String, Long>> favs = new ArrayList<>(listOf(m.favouriteArticles, req.param("userId")).entrySet());
                favs.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                int page = Math.max(1, number(req.param("page"), 1));
                List<Object> out = new ArrayList<>();
                for (int i = (page - 1) * 10; i < Math.min(favs.size(), page * 10); i++) {
                    Article a = m.articles.get(favs.get(i).getKey());
                    out.add(map("articleId", a.id, "title", a.title, "imageList", Collections.singletonList(a.image),
                            "favoriteTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(favs.get(i).getValue()),
                            "tagName", a.tagName, "tagColor", a.tagColor, "articleURL", a.url));
                }
                return ok(out);
            }
        });
        server.route("cms/api/discovery/favoriteArticle", req -> {
            synchronized (m) {
                if (!m.articles.containsKey(req.param("articleId"))) return fail(404, "no such article");
                if ("true".equals(req.param("collectStatus"))) m.favourite(req.param("userId"), req.param("articleId"));
                else listOf(m.favouriteArticles, req.param("userId")).remove(req.param("articleId"));
                return ok(listOf(m.favouriteArticles, req.param("userId")).size());
            }
        });
        // Recommended for the favourites page: the most viewed articles the user has not favourited.
        server.route("v6/cms/content/listArticleInFavPage", req -> {
            synchronized (m) {
                List<Article> list = new ArrayList<>();
                for (Article a : m.articles.values()) {
                    if (!listOf(m.favouriteArticles, req.param("userId")).containsKey(a.id)) list.add(a);
                }
                list.sort((a, b) -> b.views - a.views);
                return ok(m.articlePage(list, 0, 4));
            }
        });

        // Favourite chat snippets: the messages collected in chats (ImEndpoints' favouriteMessages,
        // the collect request's fields), each given an id and a message id when first listed; 10
        // from startCount, newest first. The translator and languages are those of the call.
        final ImEndpoints im = ImEndpoints.of(server);
        server.route("v6/favoriteChart/listFavoriteChart", req -> {
            synchronized (im) {
                List<Map<String, String>> list = new ArrayList<>(chats(im, req.param("userId")));
                Collections.reverse(list);
                int start = number(req.param("startCount"), 0);
                List<Object> out = new ArrayList<>();
                for (int i = start; i < Math.min(list.size(), start + 10); i++) {
                    Map<String, String> c = list.get(i);
                    Flow call = s.flow(c.get("flowId"));
                    Account tr = call == null ? null : s.account(call.translatorId);
                    out.add(map("id", c.get("id"), "messageId", c.get("messageId"), "askType", c.get("askType"), "ask", c.get("ask"),
                            "answerType", c.get("answerType"), "answer", c.get("answer"), "askVoiceTime", c.get("askVoiceTime"),
                            "answerVoiceTime", c.get("answerVoiceTime"), "image", tr == null ? "" : tr.icon,
                            "nickName", tr == null ? "" : tr.name, "srcLang", call == null ? "" : call.sourceLanguageId,
                            "tarLang", call == null ? "" : call.targetLanguageId, "favoriteTime", c.get("time")));
                }
                return ok(map("list", out));
            }
        });
        server.route("v6/favoriteChart/unfavoriteChart", req -> {
            synchronized (im) {
                boolean removed = chats(im, req.param("userId")).removeIf(c -> req.param("messageId").equals(c.get("messageId")));
                return removed ? ok("") : fail(404, "not a favourite");
            }
        });
        // Sharing a chat: a favourite by its id, or the message sent (ask, answer) from a chat.
        server.route("v6/favoriteChart/shareChart", req -> {
            synchronized (im) {
                Map<String, String> shared = new HashMap<>(req.params);
                if (!req.param("id").isEmpty()) {
                    shared = null;
                    for (Map<String, String> c : chats(im, req.param("userId"))) if (req.param("id").equals(c.get("id"))) shared = c;
                    if (shared == null) return fail(404, "no such favourite");
                }
                im.sharedMessages.add(shared);
                return ok(map("shareTitle", shared.get("ask"), "shareText", shared.get("answer"), "shareImage", "",
                        "shareUrl", server.baseUrl() + "share/" + im.sharedMessages.size()));
            }
        });

        // Favourite translators (ImEndpoints' favouriteTranslators, in the order favourited): newest
        // first, 10 before the createTime cursor (the position in that order); the id is the translator's.
        server.route("v6/favoriteTr/getFavoriteTrList", req -> {
            synchronized (im) {
                List<String> favs = im.favouriteTranslators.containsKey(req.param("userId"))
                        ? im.favouriteTranslators.get(req.param("userId")) : new ArrayList<String>();
                int before = req.param("createTime").isEmpty() ? favs.size() : number(req.param("createTime"), 0);
                List<Object> out = new ArrayList<>();
                for (int i = Math.min(before, favs.size()) - 1; i >= 0 && out.size() < 10; i--) {
                    Account tr = s.account(favs.get(i));
                    if (tr == null) continue;
                    String[] pair = tr.languagePairs.isEmpty() ? new String[]{"", ""} : tr.languagePairs.iterator().next().split("-");
                    out.add(map("id", tr.userId, "translatorId", tr.userId, "image", tr.icon, "nickName", tr.name,
                            "tag", "", "srcLang", pair[0], "tarLang", pair[1],
                            "trStatus", ServiceState.ONLINE.equals(tr.status), "createTime", "" + i));
                }
                return ok(map("favorites", out));
            }
        });
        server.route("v6/favoriteTr/unFavoriteTranslator", req -> {
            synchronized (im) {
                List<String> favs = im.favouriteTranslators.get(req.param("userId"));
                return favs != null && favs.remove(req.param("favoriteId")) ? ok("") : fail(404, "not a favourite");
            }
        });

        // Discovery: banner (articles marked slide), destinations, 10 articles a page (newest first), the ad.
        server.route("v6/cms/content/index", req -> {
            synchronized (m) {
                List<Object> slides = new ArrayList<>();
                List<Article> all = new ArrayList<>(m.articles.values());
                Collections.reverse(all); // newest first
                for (Article a : all) {
                    if (!a.slide) continue;
                    int translators = 0;
                    for (Account t : s.accounts.values()) if (t.translator) translators++;
                    slides.add(map("image", a.image, "title", a.title, "tagName", a.tagName, "translatorNumber", translators,
                            "dest", m.locationName(a.dest), "hasVideo", "0", "url", a.url));
                }
                List<Object> locations = new ArrayList<>();
                for (Location l : m.locations) {
                    locations.add(map("locationId", l.id, "location", l.name, "description", l.description, "image", l.image));
                }
                int page = Math.max(0, number(req.param("page"), 0));
                return ok(map("slideshows", slides, "locations", locations, "articles", m.articlePage(all, page, 10),
                        "activity", m.activityAd == null ? map("status", 0) : map("status", 1, "imgUrl", m.activityAd[0], "jump", m.activityAd[1])));
            }
        });
        server.route("cms/api/discovery/listArticleByDest", req -> {
            synchronized (m) {
                List<Article> list = new ArrayList<>();
                for (Article a : m.articles.values()) if (a.dest.equals(req.param("dest"))) list.add(a);
                return ok(m.articlePage(list, Math.max(0, number(req.param("page"), 0)), 10));
            }
        });
        server.route("v6/translator/getCateTrIds", req -> {
            synchronized (m) {
                for (Location l : m.locations) {
                    Account tr = s.account(l.translatorId);
                    if (!l.id.equals(req.param("locationId")) || tr == null) continue;
                    String[] pair = tr.languagePairs.iterator().next().split("-");
                    return ok(map("trId", tr.userId, "srcId", pair[0], "tarId", pair[1], "nickName", tr.name,
                            "image", tr.icon, "remark", "", "words", ""));
                }
                return ok(map("trId", ""));
            }
        });
        server.route("cms/api/discovery/incrShareTimes", req -> {
            synchronized (m) {
                Article a = m.articles.get(req.param("articleId"));
                if (a == null) return fail(404, "no such article");
                a.shareTimes++;
                return ok("" + a.shareTimes);
            }
        });

        // Packages of the user, 10 from startCount.
        server.route("v6/phonePackage/listPhonePackage", req -> m.packagePage(req, "Travel"));
        server.route("v6/drivingLicensePackage/listDrivingLicensePackage", req -> m.packagePage(req, "Drivers"));
        server.route("v6/insurancePackage/listInsurancePackage", req -> m.packagePage(req, "Insurance"));
        server.route("v6/drivingLicensePackage/getDrivingLicensePackage", req -> {
            synchronized (m) {
                Package p = m.find(req.param("userId"), req.param("id"));
                return p == null || !"Drivers".equals(p.type) ? fail(404, "no such package") : ok(p.fields);
            }
        });
        server.route("v6/insurancePackage/getInsurancePackage", req -> {
            synchronized (m) {
                Package p = m.find(req.param("userId"), req.param("packageId"));
                if (p == null || !"Insurance".equals(p.type)) return fail(404, "no such package");
                Map<String, Object> data = new LinkedHashMap<String, Object>(p.fields);
                data.put("title", p.title);
                data.put("insurers", p.insurers);
                return ok(data);
            }
        });
        // The driving-licence form: all four licence photos must be files this server stores.
        server.route("v6/drivingLicensePackage/useDrivingLicensePackage", req -> {
            synchronized (m) {
                Package p = m.find(req.param("userId"), req.param("id"));
                if (p == null || !"Drivers".equals(p.type)) return fail(404, "no such package");
                if (!"UNUSED".equals(p.status)) return fail(409, "package already used");
                for (int i = 1; i <= 4; i++) {
                    String url = req.param("drivingLicenseImage" + i);
                    int at = url.indexOf("/files/");
                    if (at < 0 || s.file(url.substring(at + 7)) == null) return fail(400, "licence photo " + i + " missing");
                }
                String mode = req.param("receiveMode");
                if (!"EMAIL".equals(mode) && !"EXPRESS".equals(mode)) return fail(400, "bad receive mode");
                for (String key : new String[]{"driverName", "driverNamePy", "driverPhone", "drivingLicenseImage1",
                        "drivingLicenseImage2", "drivingLicenseImage3", "drivingLicenseImage4", "receiveMode",
                        "receiverName", "receiverPhone", "postalCode", "shippingAddress", "email"}) {
                    p.fields.put(key, req.param(key));
                }
                p.status = "USED";
                return ok("");
            }
        });

        // Red packets: a finished call of the user earns packetsPerCall packets to share.
        server.route("v6/redPacket/getRedPacket", req -> {
            synchronized (s) {
                Flow flow = s.flow(req.param("flowId"));
                if (flow == null || !flow.userId.equals(req.param("userId"))) return fail(404, "no such call");
                boolean earned = flow.state == ServiceState.FINISHED;
                Account a = s.account(flow.userId);
                return ok(map("num", earned ? m.packetsPerCall : 0, "shareTitle", (a == null ? "" : a.name) + " sends you red packets",
                        "shareUrl", "static/redPacket.html?flowId=" + flow.flowId, "shareContent", "Red packets for your next call",
                        "shareImage", "files/redpacket.png"));
            }
        });

        // Shake: shakesPerUser draws, each prize claimed once; then one extra chance (share or call).
        server.route("v6/lottery/shake", req -> {
            synchronized (m) {
                if (s.account(req.param("userId")) == null) return fail(401, "not logged in");
                Shake sh = m.shake(req.param("userId"));
                if (sh.left <= 0) {
                    return ok(map("receiveStatus", true, "receiveTimes", sh.extraUsed ? 0 : 1, "times", 0,
                            "errorMsg", sh.extraUsed ? "No shakes left today" : "No shakes left: xx to shake once more"));
                }
                if (m.prizes.isEmpty()) return fail(404, "no prizes");
                sh.left--;
                String[] prize = m.prizes.get(m.random.nextInt(m.prizes.size()));
                sh.pending = map("largessContent", prize[0], "largessType", "coin", "largessNum", prize[1]);
                Map<String, Object> data = new LinkedHashMap<>(sh.pending);
                data.put("times", sh.left);
                data.put("receiveStatus", false);
                return ok(data);
            }
        });
        server.route("v6/lottery/shakeReceive", req -> {
            synchronized (m) {
                Shake sh = m.shake(req.param("userId"));
                if (sh.pending == null) return fail(404, "no prize to claim");
                sh.claimed.add(sh.pending);
                sh.pending = null;
                return ok("" + sh.claimed.size());
            }
        });
        server.route("v6/lottery/wheelOneMore", req -> {
            synchronized (m) {
                if (s.account(req.param("userId")) == null) return fail(401, "not logged in");
                Shake sh = m.shake(req.param("userId"));
                if (sh.extraUsed) return fail(409, "The extra chance is used");
                sh.extraUsed = true;
                sh.left++;
                return ok("" + sh.left);
            }
        });
    }

    public synchronized Shake shake(String userId) {
        if (!shakes.containsKey(userId)) {
            Shake sh = new Shake();
            sh.left = shakesPerUser;
            shakes.put(userId, sh);
        }
        return shakes.get(userId);
    }

    private String locationName(String id) {
        for (Location l : locations) if (l.id.equals(id)) return l.name;
        return "";
    }

    private Package find(String userId, String packageId) {
        for (Package p : packages.containsKey(userId) ? packages.get(userId) : new ArrayList<Package>()) {
            if (p.packageId.equals(packageId)) return p;
        }
        return null;
    }

    private synchronized Object packagePage(Request req, String type) {
        List<Object> out = new ArrayList<>();
        int start = number(req.param("startCount"), 0), i = 0;
        for (Package p : packages.containsKey(req.param("userId")) ? packages.get(req.param("userId")) : new ArrayList<Package>()) {
            if (!type.equals(p.type) || i++ < start || out.size() == 10) continue;
            out.add(map("packageId", p.packageId, "title", p.title, "content", p.content, "status", p.status, "buyTime", "" + p.buyTime));
        }
        return ok(map("list", out));
    }
}
