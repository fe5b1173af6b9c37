package stubhost;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The start command's session: starts the server replacement and the app at its launcher, then
 * reads commands from standard input: screen, tap &lt;id|"text"&gt;, type &lt;id&gt; &lt;text&gt;,
 * item &lt;list-id&gt; &lt;n&gt;, back, wait [seconds], launch (opens the app again at its launcher, as
 * from the home screen, with what it has stored), scan &lt;text&gt; (the camera sees a code with
 * this text), start &lt;activity&gt; [key=value ...] (an activity by its intent, with string
 * extras), quit. Run by HostMain, never by Surefire.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostSession {

    @Test
    public void run() throws Exception {
        StubServer.start();
        // the device's media decoder: every stream or file the app plays lasts ten seconds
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
                        device.tap(words.get(1));
                        break;
                    case "type":
                        device.type(words.get(1), String.join(" ", words.subList(2, words.size())));
                        break;
                    case "item":
                        device.item(words.get(1), Integer.parseInt(words.get(2)));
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
                        // start <activity, e.g. .activity.TestActivity> [key=value ...]: by its intent, as am start
                        Intent intent = new Intent().setClassName(device.activity(),
                                (words.get(1).startsWith(".") ? device.activity().getPackageName() : "") + words.get(1));
                        for (String extra : words.subList(2, words.size())) {
                            intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                        }
                        device.start(intent, -1);
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: screen, tap <id|\"text\">, type <id> <text>, item <list-id> <n>, back, wait [s], launch, scan <text>, start <activity> [key=value ...], quit");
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
}
