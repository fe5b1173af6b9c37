package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;

/**
 * The typing row of the chat: the text field, the "+" button that opens and closes the extend menu
 * (pictures), the "more" button (the same, unless the chat screen gives it its own action) and the
 * send button.
 */
public class EaseChatPrimaryMenu extends LinearLayout {
    private final EditText editText;
    private final Button buttonMore;
    private final Button buttonSend;
    private EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenu(Context context) {
        this(context, null);
    }

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this);
        editText = findViewById(R.id.et_sendmessage);
        buttonMore = findViewById(R.id.btn_more);
        buttonSend = findViewById(R.id.btn_send);
        buttonSend.setOnClickListener(v -> onSendClick());
        View.OnClickListener toggleExtend = v -> {
            if (listener != null) {
                listener.onToggleExtendClicked();
            }
        };
        findViewById(R.id.btn_extend).setOnClickListener(toggleExtend);
        buttonMore.setOnClickListener(toggleExtend);
    }

    /**
     * Hands the typed text to the listener and empties the field; an empty text sends nothing.
     */
    private void onSendClick() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        editText.setText("");
        if (listener != null) {
            listener.onSendBtnClicked(content);
        }
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getButtonMore() {
        return buttonMore;
    }

    /**
     * Puts text at the cursor.
     */
    public void onTextInsert(CharSequence text) {
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getEditableText().insert(start, text);
        editText.setSelection(start + text.length());
    }

    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleExtendClicked();
    }
}
