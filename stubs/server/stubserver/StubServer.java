// Stands in for the app's servers: the REST API under /api.php/ (and the SaaS API under /org.php/),
// uploaded files, the pictures the data names and the web pages the app opens (/index.php/...).
// A com.sun.net.httpserver server on 127.0.0.1 ports 81 and 80; stubs/hosts points every host the
// app names here. Requests: form field `params` (CXAESUtils: AES/ECB/PKCS5Padding, Base64; each key
// the app uses is tried), plain form, multipart or query fields, merged into one map. Replies:
// {"code":1,"msg":"...","data":...}. The data lives in Store, loaded from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    /** Where the app's pictures are fetched from (host of the api.php base). */
    public static final String BASE = "http://www.medical-service.example:81/";
    static final String[] KEYS = {"AES_KEY_16_BYTES", "YOUR_AES_KEY_16B", "cdLrSaasECGPV001", "YOUR_AES_KEY",
            "PLACEHOLDER_KEY!", "REPLACE_WITH_KEY"};
    static final Gson GSON = new Gson();
    private static StubServer instance;

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, RawRoute> raws = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    /** One endpoint: answers a Reply, or throws Fail for an error reply. */
    public interface Route {
        Reply handle(Request r);
    }

    /** An address outside /api.php/ that writes its own body (the BJCA doctor server's JSON, its pages). */
    public interface RawRoute {
        Body handle(Request r);
    }

    public record Body(String type, String text) {
    }

    /** A web page under /index.php/, e.g. News/detail/id/7/uid/42: args {id:7, uid:42}; answers its HTML. */
    public interface Page {
        String html(Map<String, String> args);
    }

    public record Reply(int code, String msg, Object data) {
    }

    /** An error reply thrown from a route: {"code":code,"msg":msg}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A file part of a multipart request. */
    public record Upload(String field, String filename, String type, byte[] bytes) {
    }

    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<Upload> uploads = new ArrayList<>();
        /** The request headers, names in lower case. */
        public final Map<String, String> headers = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        /** A field that must be there and not empty, else the reply is "缺少参数". */
        public String need(String key) {
            String v = params.get(key);
            if (v == null || v.trim().isEmpty() || v.equals("null")) {
                throw new Fail(0, "缺少参数" + key);
            }
            return v.trim();
        }

        public String opt(String key, String def) {
            String v = params.get(key);
            return v == null || v.equals("null") ? def : v.trim();
        }
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(1, msg, data);
    }

    /**
     * Starts the server once (ports 81 and 80); later calls return the running one. The listening
     * sockets are kept JVM-wide (system property stubserver.http), so when the class is loaded again
     * by another Robolectric sandbox, the new instance (fresh from data.json) takes over the ports;
     * a later start() in the first sandbox gives them back to its own instance.
     */
    @SuppressWarnings("unchecked")
    public static synchronized StubServer start() {
        if (instance == null) {
            instance = new StubServer();
        }
        StubServer s = instance;
        synchronized (System.getProperties()) {
            List<HttpServer> http = (List<HttpServer>) System.getProperties().get("stubserver.http");
            if (http == null) {
                System.getProperties().put("stubserver.http", listen(s));
            } else if (System.getProperties().get("stubserver.serving") != s) {
                // another sandbox's instance took the ports over: this sandbox's serves again
                for (HttpServer h : http) {
                    h.removeContext("/");
                    h.createContext("/", s::serve);
                }
            }
            System.getProperties().put("stubserver.serving", s);
        }
        return instance;
    }

    private static List<HttpServer> listen(StubServer s) {
        List<HttpServer> servers = new ArrayList<>();
        try {
            for (int port : new int[]{81, 80}) {
                HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("stubserver.addr", "127.0.0.1"), port), 50);
                http.createContext("/", s::serve);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver-" + port);
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                servers.add(http);
            }
        } catch (IOException e) {
            servers.forEach(h -> h.stop(0));
            throw new IllegalStateException("stub server: cannot listen on 127.0.0.1:81/80 (" + e + ")", e);
        }
        return servers;
    }

    public static synchronized StubServer get() {
        return instance;
    }

    StubServer() {
        store.load();
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        ForumRoutes.register(this);
        GroupRoutes.register(this);
        SaasRoutes.register(this);
        VideoRoutes.register(this);
        UserRoutes.register(this);
        FileRoutes.register(this);
        CertRoutes.register(this);
    }

    /** Registers an endpoint, e.g. route("api.php/Login/pLogin", r -> ...); matched case-insensitively. */
    public void route(String path, Route r) {
        routes.put(path.toLowerCase(), r);
    }

    /** Registers an address that answers its own body, e.g. raw("doctor/api/userInfo", r -> ...). */
    public void raw(String path, RawRoute r) {
        raws.put(path.toLowerCase(), r);
    }

    /** Registers a web page, e.g. page("index.php/News/detail", args -> ...); the rest of the path gives key/value args. */
    public void page(String path, Page p) {
        pages.put(path.toLowerCase(), p);
    }

    /** Back to the content of data.json: no SMS codes, uploads or sessions from earlier tests. */
    public void reset() {
        store.load();
        GroupRoutes.sync(store);
    }

    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** The last SMS the server sent, "phone code" (as the phone shows it), or null: for Device.screen. */
    public static String lastSms() {
        StubServer s = get();
        return s == null ? null : s.store.newestSms();
    }

    public List<JsonObject> accounts() {
        return store.accounts();
    }

    public JsonObject findAccountByPhone(String phone) {
        return store.findAccountByPhone(phone);
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            if (path.startsWith("/api.php/") || path.startsWith("/org.php/")) {
                api(ex, path.substring(1));
            } else if (path.startsWith("/index.php/")) {
                page(ex, path.substring(1));
            } else if (path.startsWith("/parse/")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                GroupRoutes.ParseReply reply;
                synchronized (store) {
                    reply = GroupRoutes.parse(store, ex.getRequestMethod(), path.substring(7), ex.getRequestURI().getRawQuery(), body);
                }
                send(ex, reply.status(), "application/json; charset=utf-8", reply.json().getBytes(UTF_8));
            } else if (path.length() > 1 && raws.containsKey(path.substring(1).toLowerCase())) {
                Request r = parse(ex, path.substring(1));
                Body body;
                synchronized (store) {
                    body = raws.get(path.substring(1).toLowerCase()).handle(r);
                }
                send(ex, 200, body.type(), body.text().getBytes(UTF_8));
            } else {
                file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path.toLowerCase());
        Reply reply;
        if (route == null) {
            System.err.println("stub server: no API " + ex.getRequestMethod() + " /" + path);
            reply = new Reply(0, "接口不存在: " + path, null);
        } else {
            try {
                Request r = parse(ex, path);
                synchronized (store) {
                    reply = route.handle(r);
                }
            } catch (Fail f) {
                reply = new Reply(f.code, f.getMessage(), null);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", reply.code());
        json.addProperty("msg", reply.msg());
        if (reply.data() != null) {
            json.add("data", reply.data() instanceof JsonElement ? (JsonElement) reply.data() : GSON.toJsonTree(reply.data()));
        }
        send(ex, route == null ? 404 : 200, "application/json; charset=utf-8", json.toString().getBytes(UTF_8));
    }

    private void page(HttpExchange ex, String path) throws IOException {
        String[] parts = URLDecoder.decode(path, UTF_8).split("/");
        String key = parts.length > 2 ? (parts[0] + "/" + parts[1] + "/" + parts[2]).toLowerCase() : "";
        Page page = pages.get(key);
        Map<String, String> args = new HashMap<>();
        for (int i = 3; i + 1 < parts.length; i += 2) {
            args.put(parts[i], parts[i + 1]);
        }
        String html;
        try {
            synchronized (store) {
                html = page == null ? null : page.html(args);
            }
        } catch (Fail f) {
            html = null;
        }
        if (html == null) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
        }
    }

    /** Uploaded files as stored, library PDFs and videos; any other picture path gets a solid-colour PNG, one colour per path. */
    private void file(HttpExchange ex, String path) throws IOException {
        String rel = URLDecoder.decode(path, UTF_8).replaceFirst("^/+", "");
        byte[] bytes = rel.equals(HomeRoutes.releasePath(store)) ? HomeRoutes.release(store) : store.file(rel);
        bytes = bytes == null && rel.endsWith(".pdf") ? FileRoutes.pdf(store, rel) : bytes;
        bytes = bytes == null ? VideoRoutes.media(store, rel) : bytes;
        if (bytes != null) {
            String type = URLConnection.guessContentTypeFromName(rel);
            send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
        } else if (rel.matches("(?i).+\\.(png|jpe?g|gif|bmp|webp)")) {
            send(ex, 200, "image/png", picture(rel));
        } else {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(UTF_8));
        }
    }

    private synchronized byte[] picture(String name) throws IOException {
        byte[] png = pictures.get(name);
        if (png == null) {
            int rgb = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f).getRGB();
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pictures.put(name, png = out.toByteArray());
        }
        return png;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    static Request parse(HttpExchange ex, String path) throws IOException {
        Request r = new Request(path);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            multipart(body, boundary.group(1), r);
        } else if (type.contains("json")) {
            merge(JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject(), r.params);
        } else {
            form(new String(body, UTF_8), r.params);
        }
        String params = r.params.remove("params");
        if (params != null) {
            JsonObject plain = decrypt(params);
            if (plain == null) {
                throw new Fail(0, "参数解密失败");
            }
            merge(plain, r.params);
        }
        return r;
    }

    /** CXAESUtils.encrypt undone with each key the app uses, until the text is a JSON object. */
    static JsonObject decrypt(String base64) {
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(base64.trim().replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String key : KEYS) {
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF_8), 16), "AES"));
                String text = new String(c.doFinal(raw), UTF_8).trim();
                if (text.startsWith("{")) {
                    return JsonParser.parseString(text).getAsJsonObject();
                }
            } catch (Exception ignored) {
                // not this key
            }
        }
        return null;
    }

    private static void merge(JsonObject o, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            into.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Request r) {
        byte[] sep = ("--" + boundary).getBytes(ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2; // past the boundary and its CRLF (or the closing "--")
            int next = indexOf(body, sep, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "(?:^|[;\\s])name=\"([^\"]*)\""), filename = attr(head, "filename=\"([^\"]*)\"");
            if (filename == null) {
                r.params.put(name, new String(content, UTF_8));
            } else {
                r.uploads.add(new Upload(name, filename, attr(head, "(?i)content-type:\\s*(\\S+)"), content));
            }
            at = next;
        }
    }

    private static String attr(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
