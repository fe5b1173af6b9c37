/*
 * A LinearLayout with a TextView field that setUnreadCount fills with the count as decimal text.
 */
package com.allezo.test720.allezo.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactItemView extends LinearLayout {

    private TextView unreadCountView;

    public void setUnreadCount(int count) {
        unreadCountView.setText(String.valueOf(count));
    }

    protected ContactItemView() {
        super(null);
    }
}
