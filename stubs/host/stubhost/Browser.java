/*
 * Keeps one instance per WebView in a weak map, so a WebView that is no longer reachable drops its
 * page. Each poll compares the shadow WebView's last loaded URL, last evaluated script and
 * goBack/reload counts with what it last saw. It queues a load or a script run for each change and
 * drains the queue once. drain refuses to re-enter, so work queued from inside a script or a
 * bridge call runs after the current item instead of nested in it.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Browser stand-in of the device: Robolectric's WebView draws and runs nothing, so for each WebView
 * on the screen this loads the page the app asked for (loadUrl, with its headers) over HTTP, through
 * the app's WebViewClient (onPageStarted, shouldInterceptRequest, onPageFinished, link loading) and
 * WebChromeClient (onReceivedTitle), keeps its elements plainly (text, fields, buttons, links,
 * canvases), and runs its scripts with Rhino against the app's JavaScript bridges
 * (addJavascriptInterface: their @JavascriptInterface methods) and a small window (document.getElementById,
 * elements by id, alert, fetch). The app's javascript: loads and evaluateJavascript run in the page.
 * A tapped canvas gets a drawn stroke: its toDataURL() gives that PNG. Only the start command turns it on.
 */
public final class Browser {
    /** Off in the tests: they play the pages through the bridge themselves. */
    public static boolean on;
    private static final Map<WebView, Browser> OPEN = new WeakHashMap<>();
    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z0-9]+)([^>]*)>|<!--.*?-->|<!DOCTYPE[^>]*>", Pattern.DOTALL);
    private static final Pattern ATTR = Pattern.compile("([\\w-]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+)))?");
    /**
     * fetch here ignores any second argument, so every call is a synchronous GET, and text() and
     * json() return their values directly. The browser's fetch takes method and body from its
     * options, and its text() and json() return promises.
     */
    private static final String WINDOW = "var window=this;function alert(m){host.alert(String(m))}"
            + "var document={getElementById:function(id){return host.element(String(id))}};"
            + "function fetch(u){var t=host.get(String(u));return Promise.resolve({text:function(){return t},"
            + "json:function(){return JSON.parse(t)}})}";

    private final WebView view;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final List<El> page = new ArrayList<>();
    private String url, title = "", alert, error, seenUrl, seenJs;
    private int backs, reloads;
    private boolean busy;
    private Scriptable scope;

    /** One element of the page (or a run of its text); scripts see value, textContent and toDataURL(). */
    public static final class El {
        public final String tag;
        public final String id;
        public String value = "";
        public String textContent = "";
        final Map<String, String> attrs;
        boolean drawn;

        El(String tag, Map<String, String> attrs) {
            this.tag = tag;
            this.attrs = attrs;
            this.id = attrs.get("id");
            this.value = attrs.getOrDefault("value", "");
        }

        /** The canvas as a PNG data URL: blank, or with the stroke the user drew. */
        public String toDataURL() throws IOException {
            BufferedImage img = new BufferedImage(Integer.parseInt(attrs.getOrDefault("width", "300")),
                    Integer.parseInt(attrs.getOrDefault("height", "150")), BufferedImage.TYPE_INT_ARGB);
            // A real canvas shows what scripts and touches drew. Here a tap only sets drawn, the
            // image is always the same sine-shaped line across the middle, and scripts get no
            // drawing context at all.
            if (drawn) {
                Graphics2D g = img.createGraphics();
                g.setColor(Color.BLACK);
                g.setStroke(new BasicStroke(4));
                for (int x = 10; x < img.getWidth() - 10; x += 5) {
                    int y = img.getHeight() / 2, dy = (int) (y * 0.6 * Math.sin(x / 20.0));
                    g.drawLine(x, y + dy, x + 5, y + (int) (y * 0.6 * Math.sin((x + 5) / 20.0)));
                }
                g.dispose();
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        }
    }

    private Browser(WebView view) {
        this.view = view;
    }

    /** Follows what the app asked of the WebViews of the activity on top (Device.sync calls it). */
    static void poll(Activity activity) {
        if (on) {
            for (WebView w : webViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
                OPEN.computeIfAbsent(w, Browser::new).step();
            }
        }
    }

    private static List<WebView> webViews(View v, List<WebView> out) {
        if (v instanceof WebView) {
            out.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                webViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static Browser shown(Activity activity) {
        for (WebView w : webViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            Browser b = OPEN.get(w);
            if (b != null && b.url != null && w.isShown()) {
                return b;
            }
        }
        return null;
    }

    private void step() {
        ShadowWebView s = shadowOf(view);
        capture();
        if (s.getLastEvaluatedJavascript() != null && s.getLastEvaluatedJavascript() != seenJs) {
            seenJs = s.getLastEvaluatedJavascript();
            String code = seenJs;
            queue.add(() -> {
                Object result = run(code);
                if (s.getLastEvaluatedJavascriptCallback() != null) {
                    // WebView hands this callback the result JSON-encoded, with numbers unquoted
                    // and inner quotes escaped. Here every result becomes its string wrapped in
                    // quotes with nothing escaped, and a script error gives null.
                    s.getLastEvaluatedJavascriptCallback().onReceiveValue(result == null ? "null" : "\"" + result + "\"");
                }
            });
        }
        if (s.getGoBackInvocations() != backs || s.getReloadInvocations() != reloads) {
            backs = s.getGoBackInvocations();
            reloads = s.getReloadInvocations();
            String to = view.getUrl();
            queue.add(() -> load(to, null));
        }
        drain();
    }

    /** A new loadUrl of the app: a page to load (it enters the history), or a javascript: to run. */
    private void capture() {
        ShadowWebView s = shadowOf(view);
        String asked = s.getLastLoadedUrl();
        if (asked != null && asked != seenUrl) {
            seenUrl = asked;
            if (asked.startsWith("javascript:")) {
                ReflectionHelpers.setField(s, "originalUrl", url); // the page stays what it was
                queue.add(() -> run(asked.substring("javascript:".length())));
            } else {
                Map<String, String> headers = s.getLastAdditionalHttpHeaders();
                s.pushEntryToHistory(asked);
                queue.add(() -> load(asked, headers));
            }
        }
    }

    private void drain() {
        if (busy) {
            return;
        }
        busy = true;
        try {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        } finally {
            busy = false;
        }
    }

    /** Loads a page as the WebView would: its client sees it start, may answer it, sees it finish. */
    private void load(String address, Map<String, String> headers) {
        url = address;
        page.clear();
        title = "";
        alert = null;
        error = null;
        shadowOf(view).getWebViewClient().onPageStarted(view, address, null);
        String html = "";
        try {
            WebResourceResponse answer = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request(address, headers));
            if (answer != null) {
                html = answer.getData() == null ? "" : new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8);
            } else {
                html = http(address, headers);
            }
        } catch (IOException e) {
            shadowOf(view).getWebViewClient().onReceivedError(view, -2, String.valueOf(e), address);
        }
        List<String> scripts = parse(html);
        if (shadowOf(view).getWebChromeClient() != null) {
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
        }
        scope = null;
        for (String script : scripts) {
            run(script);
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, address);
    }

    private static WebResourceRequest request(String address, Map<String, String> headers) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(address);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            // Every request is reported as a main-frame GET without gesture or redirect, where
            // WebView reports the real values for each request.
            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return headers == null ? new HashMap<>() : headers;
            }
        };
    }

    private static String http(String address, Map<String, String> headers) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        if (headers != null) {
            headers.forEach(c::setRequestProperty);
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** The page's elements in order, plainly; answers its scripts. */
    private List<String> parse(String html) {
        List<String> scripts = new ArrayList<>();
        List<El> open = new ArrayList<>();
        Matcher m = TAG.matcher(html);
        int at = 0;
        while (m.find(at)) {
            text(html.substring(at, m.start()), open);
            at = m.end();
            if (m.group(2) == null) {
                continue; // a comment or the doctype
            }
            String tag = m.group(2).toLowerCase();
            if (m.group(1).equals("/")) {
                for (int i = open.size() - 1; i >= 0; i--) {
                    if (open.get(i).tag.equals(tag)) {
                        open.subList(i, open.size()).clear();
                        break;
                    }
                }
                continue;
            }
            Map<String, String> attrs = new LinkedHashMap<>();
            Matcher a = ATTR.matcher(m.group(3));
            while (a.find()) {
                String v = a.group(2) != null ? a.group(2) : a.group(3) != null ? a.group(3) : a.group(4);
                attrs.put(a.group(1).toLowerCase(), v == null ? "" : decode(v));
            }
            if (tag.equals("script") || tag.equals("title") || tag.equals("style")) {
                int end = html.toLowerCase().indexOf("</" + tag, at);
                end = end < 0 ? html.length() : end;
                if (tag.equals("script")) {
                    // Only inline script text is kept; a script's src is never fetched, unlike in
                    // a browser.
                    scripts.add(html.substring(at, end));
                } else if (tag.equals("title")) {
                    title = decode(html.substring(at, end)).trim();
                }
                at = end;
            } else if (tag.equals("br")) {
                text("\n", open);
            } else if (tag.matches("input|textarea|button|a|canvas|img|select|p|h\\d|div|span|label|li")) {
                El el = new El(tag, attrs);
                page.add(el);
                if (!tag.matches("input|img|canvas")) {
                    open.add(el);
                }
            }
        }
        text(html.substring(at), open);
        return scripts;
    }

    private void text(String raw, List<El> open) {
        String t = decode(raw.replaceAll("[ \\t\\r\\n]+", " "));
        if (t.isBlank() && !t.equals("\n")) {
            return;
        }
        if (open.isEmpty() || open.get(open.size() - 1) != page.get(page.size() - 1)) { // text after a field stands on its own
            El el = new El("#text", new HashMap<>());
            el.textContent = t.trim();
            page.add(el);
        } else {
            El el = open.get(open.size() - 1);
            el.textContent = (el.textContent + t).replaceAll(" *\n *", "\n").replaceFirst("^ +", "");
        }
    }

    private static String decode(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** Runs a script in the page: its window, its elements by id and the app's bridges. */
    private Object run(String code) {
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            if (scope == null) {
                scope = cx.initStandardObjects();
                ScriptableObject.putProperty(scope, "host", Context.javaToJS(new Host(), scope));
                for (El el : page) {
                    if (el.id != null) {
                        ScriptableObject.putProperty(scope, el.id, Context.javaToJS(el, scope));
                    }
                }
                Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf(view), "javascriptInterfaces");
                bridges.forEach((name, bridge) -> ScriptableObject.putProperty(scope, name, bridge(bridge)));
                cx.evaluateString(scope, WINDOW, "window", 1, null);
            }
            Object result = cx.evaluateString(scope, code, url, 1, null);
            cx.processMicrotasks();
            return Context.toString(result);
        } catch (RhinoException e) {
            error = e.details();
            return null;
        } finally {
            Context.exit();
        }
    }

    /** A bridge object as the page sees it: its @JavascriptInterface methods; what they load follows. */
    private Scriptable bridge(Object bridge) {
        NativeObject js = new NativeObject();
        for (Method method : bridge.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                js.put(method.getName(), js, new BaseFunction() {
                    @Override
                    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                        Object[] in = new Object[method.getParameterCount()];
                        for (int i = 0; i < in.length; i++) {
                            in[i] = i < args.length ? Context.jsToJava(args[i], method.getParameterTypes()[i]) : null;
                        }
                        try {
                            // WebView calls bridge methods on its own background thread; here they
                            // run at once on the calling thread. Any load they request is captured
                            // before control returns to the script.
                            Object out = method.invoke(bridge, in);
                            capture();
                            return out == null ? Context.getUndefinedValue() : Context.javaToJS(out, scope);
                        } catch (ReflectiveOperationException e) {
                            throw Context.reportRuntimeError(String.valueOf(e.getCause()));
                        }
                    }
                });
            }
        }
        return js;
    }

    /** What the page's window reaches outside the page. */
    public final class Host {
        public void alert(String message) {
            alert = message;
        }

        public Object element(String id) {
            for (El el : page) {
                if (id.equals(el.id)) {
                    return el;
                }
            }
            return null;
        }

        /** A GET relative to the page, as fetch does. */
        public String get(String address) throws IOException {
            return http(URI.create(url).resolve(address).toString(), null);
        }
    }

    /** The page's title, text, fields, buttons, links and canvases, and its last alert, for Device.screen. */
    static void dump(View v, StringBuilder out, String indent) {
        Browser b = v instanceof WebView ? OPEN.get(v) : null;
        if (b == null || b.url == null) {
            return;
        }
        out.append(indent).append("page \"").append(b.title).append("\" ").append(b.url).append("\n");
        for (El el : b.page) {
            String text = el.textContent.trim().replace("\n", "\\n");
            String name = el.id == null ? "-" : el.id;
            switch (el.tag) {
                case "input":
                case "textarea":
                case "select":
                    out.append(indent).append(" field ").append(name).append(" \"").append(el.value).append("\"\n");
                    break;
                case "button":
                    out.append(indent).append(" button ").append(name).append(" \"").append(text).append("\"\n");
                    break;
                case "a":
                    out.append(indent).append(" link \"").append(text).append("\" -> ").append(el.attrs.get("href")).append("\n");
                    break;
                case "canvas":
                    out.append(indent).append(" canvas ").append(name).append(el.drawn ? " (drawn)" : " (blank)").append("\n");
                    break;
                default:
                    if (!text.isEmpty()) {
                        out.append(indent).append(" text ").append(el.id == null ? "" : el.id + " ").append("\"").append(text).append("\"\n");
                    }
            }
        }
        if (b.alert != null) {
            out.append(indent).append(" alert \"").append(b.alert).append("\"\n");
        }
        if (b.error != null) {
            out.append(indent).append(" script error: ").append(b.error).append("\n");
        }
    }

    /** The element with this id, or the button or link with this text, on the page shown. */
    private El find(String key) {
        for (El el : page) {
            if (key.equals(el.id) || (el.tag.matches("button|a") && key.equals(el.textContent.trim()))) {
                return el;
            }
        }
        return null;
    }

    /** Taps an element of the page shown: a button runs its onclick, a link opens, a canvas gets a stroke. */
    static boolean tap(Activity activity, String key) {
        Browser b = shown(activity);
        El el = b == null ? null : b.find(key);
        if (el == null) {
            return false;
        }
        b.alert = null;
        if (el.tag.equals("canvas")) {
            el.drawn = true;
        } else if (el.tag.equals("a") && el.attrs.containsKey("href")) {
            String to = URI.create(b.url).resolve(el.attrs.get("href")).toString();
            if (!shadowOf(b.view).getWebViewClient().shouldOverrideUrlLoading(b.view, to)) {
                shadowOf(b.view).pushEntryToHistory(to);
                b.queue.add(() -> b.load(to, null));
            }
        }
        if (el.attrs.containsKey("onclick")) {
            b.queue.add(() -> b.run(el.attrs.get("onclick")));
        }
        b.drain();
        return true;
    }

    /** Types into a field of the page shown. */
    static boolean type(Activity activity, String key, String text) {
        Browser b = shown(activity);
        El el = b == null ? null : b.find(key);
        if (el == null || !el.tag.matches("input|textarea")) {
            return false;
        }
        // Only the value changes: no input or change event reaches the page's scripts, unlike
        // typing in a browser.
        el.value = text;
        return true;
    }
}
