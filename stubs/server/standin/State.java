// The project's backend stand-in (not the real server): its in-memory state, seeded from seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Everything the stand-in knows. Handlers run one at a time under this object's lock. */
public class State {

    /** A document WebActivity shows (WebVo): 1 user agreement, 2 reservation agreement, 3 lease contract template. */
    public static class Document {
        public String id;
        public String name;
        public String value;
    }

    /** A signed lease contract of one user's order (WebVo once answered). */
    public static class Contract {
        public String orderid;
        public String userid;
        public String name;
        public String value;
    }

    /** KeeperVo. */
    public static class Keeper {
        public String name;
        public String mobile;
        public String address;
        public String pic;
    }

    /** RecordVo. */
    public static class Record {
        public String payid;
        public String pay_type;
        public String total_fee;
        public String out_trade_no;
        public String pay_memo;
    }

    /** The shape of seed.json. */
    static class Seed {
        List<Document> documents = new ArrayList<Document>();
        List<User> users = new ArrayList<User>();
        List<Contract> contracts = new ArrayList<Contract>();
        List<Keeper> keepers = new ArrayList<Keeper>();
        List<Record> records = new ArrayList<Record>();
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1001;
    private int nextPayId = 1;

    final Map<String, User> usersByMobile = new LinkedHashMap<String, User>();
    final Map<String, User> usersByToken = new LinkedHashMap<String, User>();
    final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    final Map<String, Document> documents = new LinkedHashMap<String, Document>();
    final Map<String, Contract> contracts = new LinkedHashMap<String, Contract>();
    /** Every user is served by all of these (no per-compound assignment). */
    final List<Keeper> keepers = new ArrayList<Keeper>();
    /** The account records every user starts with; see newRecords. */
    final List<Record> recordTemplate = new ArrayList<Record>();

    /** The whole seed, for the areas that read their own sections of it (see section). */
    private JsonObject raw = new JsonObject();

    /** The seed's section under key as the given type (such as a TypeToken's), or null when absent. */
    public <T> T section(String key, java.lang.reflect.Type type) {
        return raw.has(key) ? new Gson().<T>fromJson(raw.get(key), type) : null;
    }

    State(Seed seed) {
        for (Document d : seed.documents) documents.put(d.id, d);
        for (Contract c : seed.contracts) contracts.put(c.orderid, c);
        keepers.addAll(seed.keepers);
        recordTemplate.addAll(seed.records);
        for (User u : seed.users) {
            if (u.headimgurl == null) u.headimgurl = "";
            if (u.records == null || u.records.isEmpty()) u.records = newRecords(u);
            usersByMobile.put(u.mobile, u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.userid) + 1);
        }
    }

    /** Reads the seed from the system property irent.seed, else stubs/server/seed.json of the working directory. */
    static State load() {
        String path = System.getProperty("irent.seed", "stubs/server/seed.json");
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            JsonObject raw = new JsonParser().parse(r).getAsJsonObject();
            State state = new State(new Gson().fromJson(raw, Seed.class));
            state.raw = raw;
            return state;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stand-in's seed " + Paths.get(path).toAbsolutePath(), e);
        }
    }

    synchronized User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    synchronized User userByToken(String token) {
        return token == null || token.isEmpty() ? null : usersByToken.get(token);
    }

    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** A fresh 6-digit code for the phone, replacing any earlier one. */
    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** True when the code is the one kept for the phone; a matching code is used up. */
    boolean useSmsCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    User addUser(String mobile, String username, String password) {
        User u = new User();
        u.userid = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.username = username;
        u.password = password;
        u.headimgurl = "";
        u.records = newRecords(u);
        usersByMobile.put(mobile, u);
        return u;
    }

    /** Hands the user a new token; the previous one stops working. */
    String newToken(User u) {
        if (u.token != null) usersByToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(u.token, u);
        return u.token;
    }

    /** Adds a payment that the stand-in took to the user's account records, newest first. */
    void addRecord(User u, String payType, String fee, String orderNo, String memo) {
        Record r = new Record();
        r.payid = String.valueOf(nextPayId++);
        r.pay_type = payType;
        r.total_fee = fee;
        r.out_trade_no = orderNo;
        r.pay_memo = memo;
        u.records.add(0, r);
    }

    /**
     * Kept simple: a user's account records start as a copy of the seed's template list (so that
     * 账户流水 has rows to show), each with its own payid and an order number made from the user id.
     * Later payments add to the user's list (addRecord).
     */
    private List<Record> newRecords(User u) {
        List<Record> list = new ArrayList<Record>();
        int n = 1;
        for (Record t : recordTemplate) {
            Record r = new Record();
            r.payid = String.valueOf(nextPayId++);
            r.pay_type = t.pay_type;
            r.total_fee = t.total_fee;
            r.out_trade_no = String.format("%s%04d", u.userid, n++);
            r.pay_memo = t.pay_memo;
            list.add(r);
        }
        return list;
    }
}
