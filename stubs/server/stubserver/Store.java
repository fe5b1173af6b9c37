// Stands in for the app server's database and its SMS gateway: the content of data.json held in
// memory (ads, user accounts, SaaS accounts and the lists later areas add), the SMS codes sent,
// the files uploaded, and the helpers the content routes share (session, paging, relations).
// Loaded from the file named by -Dstubserver.data, else stubs/server/data.json under the working
// directory or one of its parents.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

public class Store {
    /** The keys of the user object the app reads (model User); the rest of an account stays here. */
    static final String[] USER_KEYS = {"uid", "name", "phone", "points", "province", "sex", "header", "hospital",
            "title", "lock", "LrSaasToken", "status", "intro", "department", "brief", "attention_count",
            "be_attention_count"};
    static final long SMS_VALID_MS = 10 * 60 * 1000;

    private JsonObject data;
    private final Map<String, String[]> sms = new HashMap<>();      // phone|type -> {code, sent at}
    private final Map<String, String> lastSms = new HashMap<>();    // phone -> last code sent
    private String newestSms;                                       // "phone code" of the last SMS sent
    private final Set<String> verified = new HashSet<>();           // phone|type passed Login/checkPhone
    private final Map<String, byte[]> files = new HashMap<>();      // relative path -> uploaded bytes
    private final SecureRandom random = new SecureRandom();

    synchronized void load() {
        String name = System.getProperty("stubserver.data");
        Path file = name != null ? Paths.get(name) : null;
        for (Path dir = Paths.get("").toAbsolutePath(); file == null && dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/server/data.json");
            file = Files.exists(p) ? p : null;
        }
        try {
            data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("stub server: cannot read data.json (" + file + ")", e);
        }
        sms.clear();
        lastSms.clear();
        newestSms = null;
        verified.clear();
        files.clear();
    }

    /** A top-level list of data.json (created empty when absent), live. */
    public synchronized JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first record of a list whose field equals value, live; null if none. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The next free id of a list: 1 + the largest numeric field value. */
    public synchronized String nextId(String list, String field) {
        long max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, Long.parseLong(o.get(field).getAsString()));
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- accounts ----

    /** Snapshot of every account (with password, account name, third-party ids and token). */
    public synchronized List<JsonObject> accounts() {
        List<JsonObject> all = new ArrayList<>();
        list("users").forEach(e -> all.add(e.getAsJsonObject().deepCopy()));
        return all;
    }

    /** Snapshot of the account with this phone, or null. */
    public synchronized JsonObject findAccountByPhone(String phone) {
        JsonObject a = find("users", "phone", phone);
        return a == null ? null : a.deepCopy();
    }

    /** The live account that a request's token belongs to, or null. */
    public synchronized JsonObject accountByToken(String token) {
        return token == null || token.trim().isEmpty() ? null : find("users", "token", token);
    }

    /** The live account bound to a third-party id (type 1 QQ openid, 2 WeChat unionid), or null. */
    synchronized JsonObject accountByThirdId(String type, String id) {
        for (JsonElement e : list("users")) {
            JsonObject third = e.getAsJsonObject().getAsJsonObject("third");
            if (third != null && third.has(type) && third.get(type).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject createAccount(String phone, String password, String account, String name, String province) {
        JsonObject a = new JsonObject();
        a.addProperty("uid", nextId("users", "uid"));
        a.addProperty("account", account);
        a.addProperty("password", password);
        a.add("third", new JsonObject());
        for (String[] kv : new String[][]{{"name", name}, {"phone", phone}, {"points", "0"}, {"province", province},
                {"sex", "0"}, {"header", "uploads/header/default.png"}, {"hospital", ""}, {"title", ""}, {"lock", "0"},
                {"LrSaasToken", ""}, {"status", "1"}, {"intro", ""}, {"department", ""}, {"brief", ""},
                {"attention_count", "0"}, {"be_attention_count", "0"}}) {
            a.addProperty(kv[0], kv[1]);
        }
        list("users").add(a);
        return a;
    }

    /** A new session token for the account (the one before stops working). */
    synchronized String issueToken(JsonObject account) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        account.addProperty("token", token);
        return token;
    }

    /** The user object as the app reads it. */
    static JsonObject user(JsonObject account) {
        JsonObject u = new JsonObject();
        for (String k : USER_KEYS) {
            u.add(k, account.has(k) ? account.get(k) : null);
        }
        return u;
    }

    // ---- SMS gateway ----

    /** Sends a new 4-digit code for (phone, type): kept here and shown as the phone would show it. */
    synchronized String sendSms(String phone, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        sms.put(phone + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastSms.put(phone, code);
        newestSms = phone + " " + code;
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to a phone, or null (what the phone's owner would read). */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** "phone code" of the last SMS sent to any phone, or null. */
    synchronized String newestSms() {
        return newestSms;
    }

    /** True and used up when code is the unexpired code sent for (phone, type). */
    synchronized boolean useSms(String phone, String type, String code) {
        String[] sent = sms.get(phone + "|" + type);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) {
            return false;
        }
        sms.remove(phone + "|" + type);
        return true;
    }

    /** Marks, checks and uses up a phone checked by Login/checkPhone for a later step. */
    synchronized void setVerified(String phone, String type) {
        verified.add(phone + "|" + type);
    }

    synchronized boolean isVerified(String phone, String type) {
        return verified.contains(phone + "|" + type);
    }

    synchronized void useVerified(String phone, String type) {
        verified.remove(phone + "|" + type);
    }

    // ---- files ----

    /** Keeps an uploaded file and answers its path relative to the server root, e.g. uploads/case/3.png. */
    public synchronized String saveFile(String dir, String filename, byte[] bytes) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String path = "uploads/" + dir + "/" + (files.size() + 1) + (dot < 0 ? "" : filename.substring(dot));
        files.put(path, bytes);
        return path;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- helpers of the content routes ----

    /** Items a list page holds (the app asks for the next page after a full one). */
    static final int PAGE = 10;
    static final String LOGGED_OUT = "登录已失效，请重新登录";

    /** The live account of the request's token; an unknown token answers the failure the app shows. */
    synchronized JsonObject me(Request r) {
        JsonObject a = accountByToken(r.opt("token", ""));
        if (a == null) {
            throw new Fail(0, LOGGED_OUT);
        }
        return a;
    }

    /** The live record of a list whose field equals the request's key, else Fail(0, missing). */
    synchronized JsonObject record(String list, String field, Request r, String key, String missing) {
        JsonObject o = find(list, field, r.need(key));
        if (o == null) {
            throw new Fail(0, missing);
        }
        return o;
    }

    /** The records of a list (live) that pass the filter, ordered by the comparator when given. */
    synchronized List<JsonObject> select(String list, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        list(list).forEach(e -> {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        });
        if (order != null) {
            out.sort(order);
        }
        return out;
    }

    /** Newest first by a "yyyy-MM-dd HH:mm:ss" field, then by the numeric id. */
    static Comparator<JsonObject> newest(String timeField, String idField) {
        return Comparator.comparing((JsonObject o) -> str(o, timeField))
                .thenComparingLong(o -> Long.parseLong(str(o, idField))).reversed();
    }

    /** Page p (field "p", from 1) of items as BaseList {"lists":[...]}, each item shown by the view. */
    static JsonObject page(Request r, List<JsonObject> items, Function<JsonObject, JsonObject> view) {
        return page(r, items, PAGE, view);
    }

    /** The same with size items a page (the lists the app pages by 20). */
    static JsonObject page(Request r, List<JsonObject> items, int size, Function<JsonObject, JsonObject> view) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(r.opt("p", "1")));
        } catch (NumberFormatException e) {
            p = 1;
        }
        JsonArray lists = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(items.size(), p * size); i++) {
            lists.add(view.apply(items.get(i)));
        }
        return obj("lists", lists);
    }

    /** The relation record {k1:v1, k2:v2} of a list, live, or null. */
    synchronized JsonObject relation(String list, String k1, String v1, String k2, String v2) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (v1.equals(str(o, k1)) && v2.equals(str(o, k2))) {
                return o;
            }
        }
        return null;
    }

    /** Adds the relation {k1:v1, k2:v2} when absent, removes it when present; true when added. */
    synchronized boolean toggle(String list, String k1, String v1, String k2, String v2) {
        JsonObject o = relation(list, k1, v1, k2, v2);
        if (o != null) {
            list(list).remove(o);
            return false;
        }
        list(list).add(obj(k1, v1, k2, v2));
        return true;
    }

    /** Whether a JSON array of strings (a field of a record) holds the value. */
    static boolean holds(JsonObject o, String field, String value) {
        return o.has(field) && o.getAsJsonArray(field).contains(new JsonPrimitive(value));
    }

    /** The field as text ("" when absent or null). */
    static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : v.toString());
            }
        }
        return o;
    }

    /** The settings object of data.json (sign reward, app version...), live. */
    public synchronized JsonObject settings() {
        if (!data.has("settings")) {
            data.add("settings", new JsonObject());
        }
        return data.getAsJsonObject("settings");
    }

    /** Now as the server writes times: "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** The uploads of a multipart request whose field starts with prefix (e.g. "pic["), in field order, saved under uploads/dir/. */
    synchronized JsonArray saveUploads(Request r, String prefix, String dir) {
        JsonArray paths = new JsonArray();
        r.uploads.stream().filter(u -> u.field() != null && u.field().startsWith(prefix))
                .sorted(Comparator.comparingInt((StubServer.Upload u) -> index(u.field())))
                .forEach(u -> paths.add(saveFile(dir, u.filename(), u.bytes())));
        return paths;
    }

    private static int index(String field) {
        String digits = field.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
