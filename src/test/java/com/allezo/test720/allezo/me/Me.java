package com.allezo.test720.allezo.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allezo.test720.allezo.SignIn;

import stubhost.Device;

/**
 * Test helper: the demo signed in with the Me tab open, and a tap on a view inside the list row
 * that shows a given text.
 */
final class Me {
    private Me() {
    }

    static Device tab() {
        return SignIn.asDemo().tap("me_mains").waitFor(0.5);
    }

    /** Clicks the view named id (null: the row) inside the row of list whose texts include text. */
    static Device tapInRow(Device device, String list, String text, String id) {
        ViewGroup rows = (ViewGroup) device.find(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (shows(row, text)) {
                (id == null ? row : row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()))).performClick();
                return device.sync();
            }
        }
        throw new IllegalArgumentException("no row showing '" + text + "' in " + list);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
