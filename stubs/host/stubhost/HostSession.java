package stubhost;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The start command's session: starts the server replacement and the app at its launcher, then
 * reads commands from standard input: screen, tap &lt;id|"text"&gt;, tap &lt;parent-id&gt; &lt;n&gt;
 * (the n-th clickable view inside, for one without id or text), type &lt;id&gt; &lt;text&gt;,
 * item &lt;list-id&gt; &lt;n&gt;, scroll &lt;list-id&gt; (drags it to its end), pull &lt;list-id&gt;
 * (pulls it down to refresh), back, wait [seconds], launch (opens the app again at its launcher, as
 * from the home screen, with what it has stored), scan &lt;text&gt; (the camera sees a code with
 * this text), start &lt;activity&gt; [key=value ...] (an activity by its intent, with string
 * extras; key:int=value gives a number), quit. Run by HostMain, never by Surefire.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostSession.Decoder.class)
public class HostSession {
    private static final String COMMANDS = "commands: screen, tap <id|\"text\">, tap <parent-id> <n>, type <id> <text>, item <list-id> <n>,"
            + " scroll <list-id>, pull <list-id>, back, wait [s], launch, scan <text>, start <activity> [key=value|key:int=value ...], quit";

    @Test
    public void run() throws Exception {
        StubServer.start();
        // the device's media decoder (HostSession.Decoder): every stream or file it can read lasts ten seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Browser.on = true; // web pages load and run their scripts
        Device device = new Device().launch();
        File shots = new File(System.getProperty("shot.dir", "target/screens"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("ready: " + device.activity().getClass().getName());
        String line;
        while ((line = in.readLine()) != null) {
            List<String> words = words(line);
            if (words.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                switch (words.get(0)) {
                    case "screen":
                        System.out.print(device.screen(shots));
                        break;
                    case "tap":
                        if (words.size() > 2) {
                            device.tap(words.get(1), Integer.parseInt(words.get(2)));
                        } else {
                            device.tap(words.get(1));
                        }
                        break;
                    case "type":
                        device.type(words.get(1), String.join(" ", words.subList(2, words.size())));
                        break;
                    case "item":
                        device.item(words.get(1), Integer.parseInt(words.get(2)));
                        break;
                    case "scroll":
                        device.scroll(words.get(1));
                        break;
                    case "pull":
                        device.pull(words.get(1));
                        break;
                    case "back":
                        device.back();
                        break;
                    case "wait":
                        device.waitFor(words.size() > 1 ? Double.parseDouble(words.get(1)) : 3);
                        break;
                    case "launch":
                        device = new Device().launch();
                        break;
                    case "scan":
                        QRCodeView.injectResult(String.join(" ", words.subList(1, words.size())));
                        device.sync();
                        break;
                    case "start":
                        // start <activity, e.g. .activity.TestActivity> [key=value | key:int=value ...]: by its intent, as am start
                        Intent intent = new Intent().setClassName(device.activity(),
                                (words.get(1).startsWith(".") ? device.activity().getPackageName() : "") + words.get(1));
                        for (String extra : words.subList(2, words.size())) {
                            String key = extra.substring(0, extra.indexOf('='));
                            String value = extra.substring(extra.indexOf('=') + 1);
                            if (key.endsWith(":int")) {
                                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                            } else {
                                intent.putExtra(key, value);
                            }
                        }
                        device.start(intent, -1);
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println(COMMANDS);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private static List<String> words(String line) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            out.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return out;
    }

    /**
     * The device's media decoder: it prepares a source it can read (a URL that answers, a file that
     * is there); for any other its player hears an error, as from a phone's decoder.
     */
    @Implements(MediaPlayer.class)
    public static class Decoder extends ShadowMediaPlayer {
        private String source;

        @Override
        @Implementation
        protected void setDataSource(String path) throws IOException {
            source = path;
            super.setDataSource(path);
        }

        @Override
        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) throws IOException {
            source = uri.toString();
            super.setDataSource(context, uri, headers, cookies);
        }

        @Override
        @Implementation
        protected void prepareAsync() {
            try (InputStream in = source.startsWith("/") ? new FileInputStream(source) : new URL(source).openStream()) {
                super.prepareAsync();
            } catch (IOException e) {
                setState(State.PREPARING);
                postEvent((mp, smp) -> smp.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
            }
        }
    }
}
