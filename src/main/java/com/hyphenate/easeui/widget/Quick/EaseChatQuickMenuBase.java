/*
 * Base LinearLayout for the quick-reply menu that holds the callback subclasses invoke when a
 * phrase is picked.
 */
package com.hyphenate.easeui.widget.Quick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseQuick;

public class EaseChatQuickMenuBase extends LinearLayout {

    /**
     * Stays null until setChatQuickMenuListener runs, and subclasses call it directly.
     */
    protected EaseChatQuickMenuListener listener;

    public EaseChatQuickMenuBase(Context context) {
        super(context);
    }

    public EaseChatQuickMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseChatQuickMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChatQuickMenuListener(EaseChatQuickMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen EaseQuick item.
     */
    public interface EaseChatQuickMenuListener {
        void QuickOnclick(EaseQuick quick);

    }
}
