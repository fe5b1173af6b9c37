package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.ShareAction;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Device stand-in: runs the app's activities as a phone would, inside a Robolectric test. It
 * starts the launcher, follows every activity the app starts (with results back to the caller),
 * drops finished ones, turns to the orientation an activity asks for, and lets a person or a test
 * look at the screen, tap, type, pick list items, drag lists with a finger, go back and wait (real
 * time passes and the main looper's clock moves with it).
 */
public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** What each activity was started with, as its caller knows it (its result answers that). */
    private final Map<Activity, Intent> requests = new HashMap<>();
    /** The screens written in this run, numbered on across launches. */
    private static int shots;

    /** Starts the activity the manifest declares as the launcher; the user allows what it asks. */
    public Device launch() {
        try {
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        PictureApps.install();
        // the other apps on the phone, e.g. -Ddevice.apps=com.tencent.mobileqq,com.tencent.mm
        for (String app : System.getProperty("device.apps", "").split(",")) {
            if (!app.isEmpty()) {
                PackageInfo info = new PackageInfo();
                info.packageName = app;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = app;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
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
            Class<? extends Activity> type = intent.getComponent() == null ? PictureApps.class
                    : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                top().pause().stop();
            }
            // the activity gets its own copy, as on a phone: what it changes on getIntent() (e.g.
            // the data of its result) must not change the caller's record of the request
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent)).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            stack.add(controller);
            requests.put(controller.get(), intent);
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
            frame(activity().getWindow().getDecorView());
            if (turn()) {
                continue;
            }
            Browser.poll(activity());
            ShadowActivity shadow = shadowOf(activity());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null && (next.intent.getComponent() != null || PictureApps.takes(next.intent))) {
                start(next.intent, next.requestCode);
                continue;
            }
            if (dropFinishedBelowTop()) {
                continue;
            }
            if (activity().isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                ShadowActivity doneShadow = shadowOf(done.get());
                done.pause().stop().destroy();
                if (requestCode >= 0) {
                    shadowOf(activity()).receiveResult(requests.remove(done.get()), doneShadow.getResultCode(), doneShadow.getResultIntent());
                }
                top().restart().start().resume();
                continue;
            }
            return this;
        }
        return this;
    }

    /**
     * An activity that finished under the top one (e.g. right after starting the next screen) goes
     * at once, as on Android: its result goes to the one below it, and the screen it started for a
     * result will find nobody to answer.
     */
    private boolean dropFinishedBelowTop() {
        for (int i = 0; i < stack.size() - 1; i++) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                int requestCode = requestCodes.remove(i);
                ShadowActivity doneShadow = shadowOf(done.get());
                Intent request = requests.remove(done.get());
                done.destroy();
                if (i > 0 && requestCode >= 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(request, doneShadow.getResultCode(), doneShadow.getResultIntent());
                }
                requestCodes.set(i, -1);
                return true;
            }
        }
        return false;
    }

    /**
     * What a drawn frame does that Robolectric's windows never draw: each view's scroll animation
     * (a pager changing page, a smooth scroll) moves on to where its clock says.
     */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                frame(g.getChildAt(i));
            }
        }
    }

    /**
     * The phone turns to the orientation the top activity asked for (setRequestedOrientation) and
     * hands it the configuration change: onConfigurationChanged when it declares configChanges for
     * it, else it is made anew.
     */
    private boolean turn() {
        int asked = activity().getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        boolean port = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        boolean isLand = orientation() == Configuration.ORIENTATION_LANDSCAPE;
        if (!(land && !isLand || port && isLand)) {
            return false;
        }
        Activity before = activity();
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        top().configurationChange();
        requests.put(activity(), requests.remove(before));
        return true;
    }

    private static int orientation() {
        return RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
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

    /**
     * The view with this id name or this exact text (an empty field: its hint), on the latest dialog
     * first, then on a popup menu, then the screen; one inside the visible area first (e.g. the
     * current page of a pager, not its neighbours).
     */
    public View find(String key) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = activity().getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            View v = find(dialog.getWindow().getDecorView(), key, true);
            v = v != null ? v : find(dialog.getWindow().getDecorView(), key, false);
            if (v != null) {
                return v;
            }
        }
        for (View popup : popups()) {
            View v = find(popup, key, false);
            if (v != null) {
                return v;
            }
        }
        View v = find(root, key, true);
        return v != null ? v : find(root, key, false);
    }

    /** The windows of the popups showing (drop-down menus), newest first. */
    private static List<View> popups() {
        List<View> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getClass().getName().endsWith("PopupDecorView") && root.isAttachedToWindow()) {
                out.add(0, root);
            }
        }
        return out;
    }

    private View find(View v, String key, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString()))
                || (v instanceof TextView && ((TextView) v).length() == 0 && key.equals(String.valueOf(((TextView) v).getHint()))))
                && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key, onScreen);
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
        if (find(key) == null && Browser.tap(activity(), key)) {
            return sync(); // a button, link or canvas of the web page shown
        }
        View v = require(key);
        // a slot holding one button without a name of its own (e.g. a title bar's right slot)
        if (!v.isClickable() && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 1
                && ((ViewGroup) v).getChildAt(0).isClickable()) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        // a row of a list whose rows have no click of their own (e.g. a dialog's choices): the list's item click
        for (View row = v; !row.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return sync();
            }
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return sync();
    }

    /** Clicks the n-th clickable view inside the view with this id name (one with no id or text of its own). */
    public Device tap(String key, int n) {
        clickables(require(key)).get(n).performClick();
        return sync();
    }

    /** The visible clickable views inside v, in screen order. */
    private static List<View> clickables(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    if (child.isClickable()) {
                        out.add(child);
                    }
                    out.addAll(clickables(child));
                }
            }
        }
        return out;
    }

    /** Drags the list up with a finger, again while it (or what holds it) still moves, to its end. */
    public Device scroll(String key) {
        View list = require(key);
        for (int i = 0; i < 30; i++) {
            drag(list, -0.6f);
            boolean more = false;
            for (View v = list; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                more |= v.canScrollVertically(1);
            }
            if (!more) {
                break;
            }
        }
        return sync();
    }

    /** Pulls the list down with a finger from its top, as to refresh, and lets the spinner settle. */
    public Device pull(String key) {
        View list = require(key);
        // a refresh spinner's animation runs in the frames a phone draws (Robolectric's window draws
        // none) and tells the screen to refresh when it ends
        ShadowView.setUseRealViewAnimations(true);
        try {
            for (int i = 0; i < 30 && list.canScrollVertically(-1); i++) {
                drag(list, 0.6f);
            }
            drag(list, 0.6f);
            View decor = activity().getWindow().getDecorView();
            Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                decor.draw(new Canvas(frame));
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
        return sync();
    }

    /** A finger goes down on the list, moves by this share of its height (up is less than 0), rests and lifts. */
    private void drag(View list, float share) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() * (share < 0 ? 0.8f : 0.2f);
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y, 16);
        for (int step = 1; step <= 10; step++) {
            touch(down, MotionEvent.ACTION_MOVE, x, y + list.getHeight() * share * step / 10, 16);
        }
        touch(down, MotionEvent.ACTION_MOVE, x, y + list.getHeight() * share, 300);
        touch(down, MotionEvent.ACTION_UP, x, y + list.getHeight() * share, 16);
    }

    private void touch(long down, int action, float x, float y, long afterMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs));
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity().dispatchTouchEvent(e);
        e.recycle();
    }

    public Device type(String key, String text) {
        if (find(key) == null && Browser.type(activity(), key, text)) {
            return sync(); // a field of the web page shown
        }
        ((TextView) require(key)).setText(text);
        return sync();
    }

    /** Clicks row n of a list (ListView, GridView, RecyclerView or a plain group of tiles), or picks choice n of a spinner. */
    public Device item(String key, int n) {
        View list = require(key);
        if (list instanceof AbsSpinner) {
            ((AbsSpinner) list).setSelection(n);
        } else if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            a.performItemClick(a.getChildAt(n - a.getFirstVisiblePosition()), n, a.getItemIdAtPosition(n));
        } else if (!(list instanceof RecyclerView)) {
            ((ViewGroup) list).getChildAt(n).performClick(); // a plain group of tiles, e.g. a picture grid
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
            dialog.onBackPressed();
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
        StringBuilder out = new StringBuilder("activity: " + activity().getClass().getName()
                + (activity().isFinishing() ? " (finished)" : "") + "\n");
        out.append("orientation: ").append(orientation() == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait").append("\n");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            dump(dialog.getWindow().getDecorView(), out, "  ");
        }
        for (View popup : popups()) {
            out.append("popup:\n");
            dump(popup, out, "  ");
        }
        out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        String sms = StubServer.lastSms();
        if (sms != null) {
            out.append("sms: ").append(sms).append("\n");
        }
        ShareAction share = ShareAction.getLastShare();
        if (share != null) {
            out.append("share: ").append(share.getPlatform()).append(" ").append(share.getMedia().toUrl()).append("\n");
        }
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
        // an empty field without id is named by its hint (type <hint> <text>)
        String hint = text.isEmpty() && v instanceof TextView && ((TextView) v).getHint() != null ? ((TextView) v).getHint().toString() : "";
        if (id != null || !text.isEmpty() || !hint.isEmpty()) {
            out.append(indent).append(id == null ? "-" : id).append(" ").append(v.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace("\n", "\\n")).append("\"");
            }
            if (!hint.isEmpty()) {
                out.append(" hint \"").append(hint).append("\"");
            }
            out.append("\n");
        } else if (v.isClickable() && !labelled(v)) {
            // a button with no name: reached as the n-th clickable view of the nearest named view
            View owner = (View) v.getParent();
            while (idName(owner) == null && owner.getParent() instanceof View) {
                owner = (View) owner.getParent();
            }
            out.append(indent).append("- ").append(v.getClass().getSimpleName()).append(" [tap ").append(idName(owner))
                    .append(" ").append(clickables(owner).indexOf(v)).append("]\n");
        }
        Browser.dump(v, out, indent + " ");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out, indent + " ");
            }
        }
    }

    /** Whether v or a view inside it has an id name or a text to tap it by. */
    private static boolean labelled(View v) {
        if (idName(v) != null || v instanceof TextView && ((TextView) v).length() > 0) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (labelled(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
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
