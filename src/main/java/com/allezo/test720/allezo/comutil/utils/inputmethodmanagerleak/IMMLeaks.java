package com.allezo.test720.allezo.comutil.utils.inputmethodmanagerleak;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * On Android 4.0.3 to 6.0 (API 15 to 23) the InputMethodManager keeps the last focused view in
 * mServedView after its activity is destroyed, and with it the whole activity. The fix ends the
 * input connection when an activity that owns that view is destroyed.
 */
public class IMMLeaks {
    private static boolean installed;

    /**
     * Installs the fix once per process; later calls, and other Android versions, do nothing.
     */
    public static synchronized void fixFocusedViewLeak(Application application) {
        if (installed || Build.VERSION.SDK_INT < 15 || Build.VERSION.SDK_INT > 23) {
            return;
        }
        installed = true;
        final InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Field servedViewField;
        final Method finishInputLocked;
        final Object lock;
        try {
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            Field handlerField = InputMethodManager.class.getDeclaredField("mH");
            handlerField.setAccessible(true);
            lock = handlerField.get(imm);
            finishInputLocked = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputLocked.setAccessible(true);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException e) {
            // this build's InputMethodManager differs; leave it alone
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (lock) {
                    try {
                        View servedView = (View) servedViewField.get(imm);
                        if (servedView != null && activityOf(servedView.getContext()) == activity) {
                            finishInputLocked.invoke(imm);
                        }
                    } catch (ReflectiveOperationException e) {
                        // keep the activity rather than crash
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
