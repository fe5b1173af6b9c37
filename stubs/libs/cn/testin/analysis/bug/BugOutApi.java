// Stand-in for Testin's BugOut SDK (cn.testin.analysis.bug, not served): the page hooks that feed
// its user-step recorder. Nothing is recorded here; the hooks only let the pages run.
package cn.testin.analysis.bug;

import android.app.Activity;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

public class BugOutApi {
    public static void onResume(Activity activity) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
