package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything the stand-in server knows, in memory: accounts (users and translators alike), call
 * flows, stored files, issued tokens, the sensitive-word list, reported exceptions. Handlers
 * lock the instance while they read and change it; tests may seed and inspect it the same way.
 */
public class ServiceState {
    public static final String OFFLINE = "0";
    public static final String ONLINE = "1";
    public static final String BUSY = "2";

    /** Flow states; the keep-alive reply reports them as data.code. */
    public static final int WAITING = 0;
    public static final int ALLOCATED = 1;
    public static final int RECEIVED = 2;
    public static final int STARTED = 3;
    public static final int FINISHED = 4;
    public static final int CANCELLED = 5;

    public static class Account {
        public final String userId;
        public String loginName;
        public String passwordMd5;
        public String name = "";
        public String icon = "";
        public String udid = "";
        public boolean translator;
        public final Set<String> languagePairs = new HashSet<>();
        public String status = OFFLINE;
        public boolean xmppRegistered;
        /** The app's account fields; name is the nickname, icon the avatar URL. */
        public String phone = "";
        public String email = "";
        public String thirdPartyId = "";
        /** Devices (udid) that passed a code check for this account; others get a code challenge. */
        public final Set<String> devices = new HashSet<>();
        /** Failed logins since the last good one; while above 0 a picture code comes before an SMS. */
        public int failedLogins;
        /** The new-user gift's count the app's home guides read; 0 unless set. */
        public int times;

        Account(String userId) {
            this.userId = userId;
        }
    }

    public static class Flow {
        public final String flowId = UUID.randomUUID().toString().replace("-", "");
        public String userId;
        public String translatorId;
        public String sourceLanguageId;
        public String targetLanguageId;
        public String conversationMode;
        public String serviceType;
        public String extraParams = "";
        public final long createTime = System.currentTimeMillis();
        public long startTime;
        public long endTime;
        public long keepAliveAt;
        public long userHeartbeatAt;
        public int state = WAITING;
        public String finishReason;
        public String cancelType;
        public final Set<String> rejectedBy = new HashSet<>();
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Flow> flows = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> sessionTokens = new LinkedHashMap<>();
    /** word -> level ("1" masked, others marked) */
    public final Map<String, String> sensitiveWords = new LinkedHashMap<>();
    /** IP prefix -> country id, for the IP-location lookup */
    public final Map<String, String> countryByIpPrefix = new LinkedHashMap<>();
    /** IP prefix -> {country, region, city} names, for the IP-location lookup */
    public final Map<String, String[]> placeByIpPrefix = new LinkedHashMap<>();
    public final List<Map<String, String>> exceptions = new ArrayList<>();
    /** phone or e-mail -> the last verification code sent to it */
    public final Map<String, String> sentCodes = new LinkedHashMap<>();
    /** device (udid) -> the user who last started a conversation on it */
    public final Map<String, String> userByDevice = new LinkedHashMap<>();
    /** device (udid) -> the text of the picture code last shown to it */
    public final Map<String, String> imageCodes = new LinkedHashMap<>();
    private final Random random = new Random();
    /** The app id of the voice engine stand-in this service hands out with each call. */
    public final String voiceAppId = "voice-" + UUID.randomUUID().toString().replace("-", "");
    private final String storageAccessKey = UUID.randomUUID().toString().replace("-", "");
    private final byte[] storageSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /** An account known by id and login name; the password is kept as its MD5 hex. */
    public synchronized Account addUser(String userId, String loginName, String password) {
        Account account = new Account(userId);
        account.loginName = loginName;
        account.passwordMd5 = md5(password);
        account.name = loginName;
        accounts.put(userId, account);
        return account;
    }

    /** A user of the app with a phone number and password (stored as the app hashes it: MD5 hex). */
    public synchronized Account createUser(String phone, String password) {
        String userId;
        do {
            userId = String.valueOf(100000 + random.nextInt(900000));
        } while (accounts.containsKey(userId));
        Account account = addUser(userId, phone, password);
        account.phone = phone;
        return account;
    }

    public synchronized Account account(String userId) {
        return accounts.get(userId);
    }

    public synchronized Account byPhone(String phone) {
        for (Account a : accounts.values()) if (!phone.isEmpty() && phone.equals(a.phone)) return a;
        return null;
    }

    public synchronized Account byEmail(String email) {
        for (Account a : accounts.values()) if (!email.isEmpty() && email.equals(a.email)) return a;
        return null;
    }

    /** A new six-digit code sent to a phone or e-mail, kept until it is used. */
    public synchronized String issueCode(String phoneOrEmail) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phoneOrEmail, code);
        return code;
    }

    /** The code last sent to that phone or e-mail and not used yet, or null. */
    public synchronized String sentCode(String phoneOrEmail) {
        return sentCodes.get(phoneOrEmail);
    }

    /** True once for the code last sent to that phone or e-mail. */
    public synchronized boolean useCode(String phoneOrEmail, String code) {
        if (code == null || code.isEmpty() || !code.equals(sentCodes.get(phoneOrEmail))) return false;
        sentCodes.remove(phoneOrEmail);
        return true;
    }

    /** A translator account for the given pairs ("1-2" = language 1 to 2, either way), offline. */
    public synchronized Account addTranslator(String userId, String name, String... languagePairs) {
        Account account = addUser(userId, userId, userId);
        account.name = name;
        account.icon = "icon/" + userId;
        account.translator = true;
        for (String pair : languagePairs) account.languagePairs.add(pair);
        return account;
    }

    public synchronized Flow flow(String flowId) {
        return flows.get(flowId);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    boolean speaks(Account translator, String source, String target) {
        return translator.languagePairs.contains(source + "-" + target)
                || translator.languagePairs.contains(target + "-" + source);
    }

    void release(Flow flow) {
        Account translator = flow.translatorId == null ? null : accounts.get(flow.translatorId);
        if (translator != null && BUSY.equals(translator.status)) translator.status = ONLINE;
    }

    /** A storage upload token: accessKey:sign:policy, the policy naming the bucket and a deadline. */
    String newUploadToken() {
        String policy = "{\"scope\":\"te-files\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return storageAccessKey + ":" + sign(encoded) + ":" + encoded;
    }

    boolean validUploadToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(storageAccessKey) || !parts[1].equals(sign(parts[2]))) return false;
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        long deadline = Long.parseLong(policy.replaceFirst(".*\"deadline\":(\\d+).*", "$1"));
        return deadline > System.currentTimeMillis() / 1000;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(storageSecret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
