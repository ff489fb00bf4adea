package stub.server;

import static stub.server.CallLibraryEndpoints.fail;
import static stub.server.CallLibraryEndpoints.map;
import static stub.server.CallLibraryEndpoints.ok;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import stub.server.ServiceState.Account;
import stub.server.StubServer.Reply;

/**
 * The endpoints the app's start and its account screens call (common/http/TeServiceApi,
 * constant/UrlConstant): supported language pairs, start ads, goods list, auto-login; password
 * and SMS-code login, verification codes and the picture code, registration, binding a phone
 * (also the user centre's). The start configuration and the coupons are HomeEndpoints'.
 * <p>
 * A password login from a device the account has not verified yet, or after a failed login, is
 * answered with a code challenge (empty userId): after a failed login the device must first type
 * a picture code, then an SMS code is sent (kept in ServiceState.sentCodes) and the code login
 * lets the device in. A send-code reply carries the code, as the app's registration check and its
 * debug toast expect.
 */
public class StartEndpoints {
    private static final Map<StubServer, StartEndpoints> ALL = new IdentityHashMap<>();
    private static final Random RANDOM = new Random();
    /** 3x5 pixel digits 0-9, rows top to bottom, for the picture code. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111",
            "111001001001001", "111101111101111", "111101111001111"};

    /** ad code (10000 Chinese, 10301 English) -> the start ads (AdContentBean fields) */
    public final Map<String, List<Map<String, Object>>> ads = new LinkedHashMap<>();
    /** goods type (Travel, TravelEn) -> the goods (PackageBean fields) */
    public final Map<String, List<Map<String, Object>>> goods = new LinkedHashMap<>();

    /** The ads and goods of one server, for a test to set. */
    public static synchronized StartEndpoints of(StubServer server) {
        return ALL.get(server);
    }

    public static void register(final StubServer server) {
        final ServiceState s = server.state();
        final StartEndpoints start = new StartEndpoints();
        synchronized (StartEndpoints.class) {
            ALL.put(server, start);
        }

        // The language pairs the service's translators speak, either way.
        server.route("v6/teLanguage/getTeLanguageList", req -> {
            Map<String, Set<String>> targets = new LinkedHashMap<>();
            synchronized (s) {
                for (Account t : s.accounts.values()) {
                    if (!t.translator) continue;
                    for (String pair : t.languagePairs) {
                        String[] ids = pair.split("-");
                        add(targets, ids[0], ids[1]);
                        add(targets, ids[1], ids[0]);
                    }
                }
            }
            List<Object> languages = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : targets.entrySet()) {
                languages.add(map("src", e.getKey(), "tar", new ArrayList<>(e.getValue())));
            }
            return ok(map("languages", languages));
        });

        server.route("v6/activity/getAllContent", req -> start.list(start.ads.get(req.param("code"))));
        server.route("v6/goods/getAllGoodsList", req -> start.list(start.goods.get(req.param("type"))));

        // The saved login, known by its user id; the answer is the account as it is now.
        server.route("v6/account/autoLogin", req -> {
            synchronized (s) {
                Account a = s.account(req.param("userId"));
                if (a == null) return fail(401, "Please log in again");
                return ok(user(a));
            }
        });

        server.route("v6/old/account/login", req -> {
            synchronized (s) {
                Account a = s.byPhone(req.param("loginName"));
                if (a == null) return fail(404, "No account with this number");
                if (!req.param("password").equals(a.passwordMd5)) {
                    a.failedLogins++;
                    return fail(401, "Wrong password");
                }
                if (a.failedLogins > 0) return ok(map("userId", "", "needImageCode", true));
                if (!a.devices.contains(req.param("udid"))) {
                    return ok(map("userId", "", "identifyingCode", s.issueCode(a.phone), "needImageCode", false));
                }
                return ok(user(a));
            }
        });

        server.route("v6/account/phone/identifyingCode/login", req -> {
            synchronized (s) {
                Account a = s.byPhone(req.param("phone"));
                if (a == null) return fail(404, "No account with this number");
                if (!req.param("password").equals(a.passwordMd5) || !s.useCode(a.phone, req.param("identifyingCode"))) {
                    a.failedLogins++;
                    return fail(401, "Wrong verification code or password");
                }
                a.failedLogins = 0;
                a.devices.add(req.param("udid"));
                return ok(user(a));
            }
        });

        // type Find: to an account's phone or e-mail; Register and Modify (bind): to a free one.
        StubServer.Endpoint sendCode = req -> {
            String to = req.param("phone").isEmpty() ? req.param("email") : req.param("phone");
            String udid = req.param("udid");
            synchronized (s) {
                Account a = req.param("phone").isEmpty() ? s.byEmail(to) : s.byPhone(to);
                if (to.isEmpty()) return fail(400, "Phone or e-mail needed");
                if ("Find".equals(req.param("type"))) {
                    if (a == null) return fail(404, "No account with this number");
                } else if (a != null) {
                    return fail(1012, "This number already belongs to an account");
                }
                boolean picture = s.imageCodes.containsKey(udid) || (a != null && a.failedLogins > 0);
                if (picture && !req.param("imageCode").equals(s.imageCodes.get(udid))) {
                    return ok(map("needImageCode", true));
                }
                s.imageCodes.remove(udid);
                return ok(map("identifyingCode", s.issueCode(to), "needImageCode", false));
            }
        };
        server.route("v6/account/identifyingCode/send/noImage", sendCode);

        // v6/account/imageCode/<udid>.image: a new picture code for that device.
        server.route("v6/account/imageCode/*", req -> {
            String udid = req.path.substring("v6/account/imageCode/".length()).replaceFirst("\\.image$", "");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            synchronized (s) {
                s.imageCodes.put(udid, code);
            }
            return new Reply(200, "image/png", picture(code));
        });

        server.route("v6/old/account/register", req -> {
            boolean byPhone = "Phone".equals(req.param("regType"));
            String to = req.param(byPhone ? "phone" : "email");
            synchronized (s) {
                if ((byPhone ? s.byPhone(to) : s.byEmail(to)) != null) return fail(1012, "This number already belongs to an account");
                if (!s.useCode(to, req.param("verifyCode"))) return fail(401, "Wrong verification code");
                Account a = s.createUser(byPhone ? to : "", "");
                a.loginName = to;
                a.email = byPhone ? "" : to;
                a.passwordMd5 = req.param("pwd");
                a.name = req.param("nickName");
                a.devices.add(req.param("udid"));
                return ok(user(a));
            }
        });

        // Binds a free phone to the account, with the code sent to that phone.
        server.route("v6/account/userinfo/bindingPhone", req -> {
            String phone = req.param("phone");
            synchronized (s) {
                Account a = s.account(req.param("userId"));
                if (a == null) return fail(401, "not logged in");
                if (s.byPhone(phone) != null) return fail(1012, "already bound");
                if (!s.useCode(phone, req.param("identifyingCode"))) return fail(1006, "wrong code");
                a.phone = phone;
                if (!req.param("password").isEmpty()) a.passwordMd5 = req.param("password");
                a.devices.add(req.param("udid"));
                return ok(user(a));
            }
        });
    }

    /** The account as the app's UserBean reads it. */
    public static Map<String, Object> user(Account a) {
        return map("userId", a.userId, "nickName", a.name, "image", a.icon, "phone", a.phone,
                "email", a.email, "thirdPartyId", a.thirdPartyId, "times", a.times);
    }

    private synchronized Object list(List<Map<String, Object>> items) {
        return ok(map("list", items == null ? new ArrayList<>() : new ArrayList<>(items)));
    }

    private static void add(Map<String, Set<String>> targets, String from, String to) {
        if (!targets.containsKey(from)) targets.put(from, new LinkedHashSet<String>());
        targets.get(from).add(to);
    }

    /** The digits drawn black on white, 6 screen pixels to a font pixel. */
    public static byte[] picture(String code) throws Exception {
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int col = x / scale - 1, row = y / scale - 1, digit = col / 4;
                boolean ink = col >= 0 && col % 4 < 3 && digit < code.length() && row >= 0 && row < 5
                        && DIGITS[code.charAt(digit) - '0'].charAt(row * 3 + col % 4) == '1';
                image.setRGB(x, y, ink ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
