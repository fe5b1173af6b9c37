package com.allezo.test720.allezo.comutil;

import android.widget.Toast;

import com.allezo.test720.allezo.APP;

public class ToastUtils {
    private static Toast toast;

    public static void show(String msg) {
        // The Toast is made, and its text set and shown, on the main thread whichever thread calls show.
        APP.getMainHandler().post(() -> showOnMainThread(msg));
    }

    private static void showOnMainThread(String msg) {
        // One Toast is reused, so a new message replaces the current text instead of stacking.
        if (toast == null) {
            toast = Toast.makeText(APP.context, msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }
}
