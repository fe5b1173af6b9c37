package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Device stand-in: runs the app's activities as a phone would, inside a Robolectric test. It
 * starts the launcher, follows every activity the app starts (with results back to the caller),
 * drops finished ones, and lets a person or a test look at the screen, tap, type, pick list items,
 * go back and wait (real time passes and the main looper's clock moves with it).
 */
public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int shots;

    /** Starts the activity the manifest declares as the launcher; the user allows what it asks. */
    public Device launch() {
        try {
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name), -1);
    }

    /** Starts one activity by intent, as the app would. */
    @SuppressWarnings("unchecked")
    public Device start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                top().pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return sync();
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return top().get();
    }

    /** Runs what is due on the main thread, then follows started and finished activities. */
    public Device sync() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity shadow = shadowOf(activity());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                start(next.intent, next.requestCode);
                continue;
            }
            if (activity().isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                ShadowActivity doneShadow = shadowOf(done.get());
                done.pause().stop().destroy();
                if (requestCode >= 0) {
                    shadowOf(activity()).receiveResult(new Intent().setClass(activity(), done.get().getClass()),
                            doneShadow.getResultCode(), doneShadow.getResultIntent());
                }
                top().restart().start().resume();
                continue;
            }
            return this;
        }
        return this;
    }

    /** Lets real time pass (server replies, timers), moving the main looper's clock along. */
    public Device waitFor(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sync();
        }
        return sync();
    }

    /** The view with this id name or this exact text, on the latest dialog first, then the screen. */
    public View find(String key) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View v = find(dialog.getWindow().getDecorView(), key);
            if (v != null) {
                return v;
            }
        }
        return find(activity().getWindow().getDecorView(), key);
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View require(String key) {
        View v = find(key);
        if (v == null) {
            throw new IllegalArgumentException("no visible view '" + key + "' on " + activity().getClass().getSimpleName());
        }
        return v;
    }

    /** Clicks the view, or its nearest clickable parent (a tab's or a row's label). */
    public Device tap(String key) {
        View v = require(key);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return sync();
    }

    public Device type(String key, String text) {
        ((TextView) require(key)).setText(text);
        return sync();
    }

    /** Clicks row n of a list (ListView, GridView or RecyclerView). */
    public Device item(String key, int n) {
        View list = require(key);
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            a.performItemClick(a.getChildAt(n - a.getFirstVisiblePosition()), n, a.getItemIdAtPosition(n));
        } else {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            rv.measure(0, 0);
            rv.layout(0, 0, rv.getWidth(), rv.getHeight());
            rv.findViewHolderForAdapterPosition(n).itemView.performClick();
        }
        return sync();
    }

    /** The back key: closes the dialog, or goes to the screen (key down, then up). */
    public Device back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return sync();
    }

    public String text(String key) {
        return ((TextView) require(key)).getText().toString();
    }

    /** What the screen shows: activity, dialog, last toast and each visible view; writes a PNG. */
    public String screen(File pngDir) {
        StringBuilder out = new StringBuilder("activity: " + activity().getClass().getName() + "\n");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            dump(dialog.getWindow().getDecorView(), out, "  ");
        }
        out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        View decor = activity().getWindow().getDecorView();
        dump(decor, out, "  ");
        if (pngDir != null && decor.getWidth() > 0) {
            pngDir.mkdirs();
            File png = new File(pngDir, "screen-" + (++shots) + ".png");
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            out.append("png: ").append(png.getAbsolutePath()).append("\n");
        }
        return out.toString();
    }

    private void dump(View v, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            out.append(indent).append(id == null ? "-" : id).append(" ").append(v.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace("\n", "\\n")).append("\"");
            }
            out.append("\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out, indent + " ");
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
