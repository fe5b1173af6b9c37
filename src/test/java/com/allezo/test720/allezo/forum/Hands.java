package com.allezo.test720.allezo.forum;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import stubhost.Device;

/**
 * Test helper: what the forum tests need beyond stubhost.Device: a view inside a list row, a long
 * press, holding a button and the microphone.
 */
final class Hands {
    private Hands() {
    }

    /** The view with this id name in row n of a list. */
    static View inRow(Device device, String key, int n, String id) {
        RecyclerView rv = (RecyclerView) device.find(key);
        rv.scrollToPosition(n);
        rv.measure(0, 0);
        rv.layout(0, 0, rv.getWidth(), rv.getHeight());
        View row = rv.findViewHolderForAdapterPosition(n).itemView;
        return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    static String rowText(Device device, String key, int n, String id) {
        return ((TextView) inRow(device, key, n, id)).getText().toString();
    }

    /** Long-presses row n of a list. */
    static Device longPress(Device device, String key, int n) {
        ((RecyclerView) device.find(key)).findViewHolderForAdapterPosition(n).itemView.performLongClick();
        return device.sync();
    }

    /** Holds the view pressed for the given seconds, then lets go on it. */
    static Device hold(Device device, String key, double seconds) {
        View v = device.find(key);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        device.waitFor(seconds);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) (seconds * 1000), MotionEvent.ACTION_UP, 5, 5, 0));
        return device.sync();
    }

    /** The microphone: what the recorder of the activity recorded into its voice file (field voicePath). */
    static void recorded(Activity a, String field) {
        try {
            Field f = a.getClass().getDeclaredField(field);
            f.setAccessible(true);
            try (FileOutputStream out = new FileOutputStream((String) f.get(a))) {
                out.write("#!AMR\n voice".getBytes());
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
