/*
 * A dialog with a title, content text and either one button or a cancel and ensure pair. The
 * setters only store text and listeners in fields; show() then applies them to the bound views,
 * picks the layout and opens the window, so a setter takes effect only if it runs before show(). A
 * non-empty single-button text switches to the one-button layout; otherwise the pair is used, with
 * default cancel and ensure strings taken from resources.
 */
package com.allezo.test720.allezo.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allezo.test720.allezo.R;

/**
 * iOS风格弹窗
 * 默认标题 确定 取消
 */
public class AppleStyleDialog extends Dialog {

    /**
     * Injected by ButterKnife.bind in the constructor; each id must exist in the dialog layout, or
     * binding fails.
     */
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_content)
    TextView dialogContent;
    @BindView(R.id.dialog_cancel)
    Button dialogCancel;
    @BindView(R.id.dialog_ensure)
    Button dialogEnsure;
    @BindView(R.id.dialog_btn_div_line)
    View btnDivLine;
    @BindView(R.id.dialog_btn_single)
    Button dialogBtnSingle;

    /**
     * Pending texts applied by show(); a null or empty cancel or ensure text is replaced there
     * with a resource string, and a non-empty singleText selects the one-button layout.
     */
    private String title, cancelText, ensureText, singleText;
    private String content;
    /**
     * listener belongs to the ensure button; each listener is attached only if it is non-null when
     * show() runs.
     */
    private View.OnClickListener listener, cancelListener, singleListener;
    private AppleStyleDialog dialog = this;
    /**
     * Kept so show() can read the default button strings.
     */
    private Context context;

    public AppleStyleDialog(Context context) {
        // 这里设置Context，然后后面的show方法就可以直接调用
        super(context, R.style.apple_style_dialog);
        this.context = context;
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.apple_style_dialog_layout);
        ButterKnife.bind(this);
    }

    /**
     * 设置显示单按钮的布局
     */
    private void showSingleButtonLayout() {
        // Used when singleText is set: only the single button is visible, and the pair and its
        // divider line are gone.
        dialogBtnSingle.setVisibility(View.VISIBLE);
        dialogEnsure.setVisibility(View.GONE);
        dialogCancel.setVisibility(View.GONE);
        btnDivLine.setVisibility(View.GONE);
    }

    /**
     * 设置显示双按钮的布局
     */
    private void showDoubleButtonLayout() {
        // Default layout: ensure and cancel with the divider line between them, and the single
        // button hidden.
        dialogBtnSingle.setVisibility(View.GONE);
        dialogEnsure.setVisibility(View.VISIBLE);
        dialogCancel.setVisibility(View.VISIBLE);
        btnDivLine.setVisibility(View.VISIBLE);
    }


    /**
     * 设置标题
     *
     * @param title 标题
     * @return 当前dialog
     */
    public AppleStyleDialog setTitle(String title) {
        // Stores the text for the dialog_title view only; this String overload of Dialog.setTitle
        // does not set the window title, and it is the only setter that returns the dialog for
        // chaining.
        this.title = title;
        return this;
    }

    /**
     * 设置确认按钮的监听器
     *
     * @param listener 监听器
     */
    public void setEnsureListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置取消按钮的监听器
     *
     * @param cancelListener 监听器
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置显示内容
     *
     * @param content 要显示的内容文本
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置单按钮的监听器
     *
     * @param listener 监听器
     */
    public void setSingleListener(View.OnClickListener listener) {
        this.singleListener = listener;
    }

    /**
     * 设置双按钮确定的文本
     *
     * @param text 按钮显示的文本
     */
    public void setEnsureText(String text) {
        this.ensureText = text;
    }

    /**
     * 设置单个按钮的显示文本
     *
     * @param text 按钮显示的文本
     */
    public void setSingleText(String text) {
        this.singleText = text;
    }

    /**
     * 设置双按钮取消的文本
     *
     * @param text 按钮显示的文本
     */
    public void setCancelText(String text) {
        this.cancelText = text;
    }


    @Override
    public void show() {
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        }

        // The defaults are written back into the fields, so a later show() reuses them.
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = context.getString(R.string.cancel);
        }

        if (TextUtils.isEmpty(ensureText)) {
            ensureText = context.getString(R.string.ensure);
        }

        // Example: with no texts set, cancel and ensure show the two resource strings; after
        // setSingleText("OK"), only an OK button shows and any ensure or cancel listener is left
        // unattached.
        if (TextUtils.isEmpty(singleText)) {
            showDoubleButtonLayout();
            if (!TextUtils.isEmpty(cancelText)) {
                dialogCancel.setText(cancelText);
            }
            if (!TextUtils.isEmpty(ensureText)) {
                dialogEnsure.setText(ensureText);
            }
            // A null listener leaves the button's current listener in place, and this code never
            // dismisses the dialog on a click, so a listener that should close it must call
            // dismiss().
            if (cancelListener != null) {
                dialogCancel.setOnClickListener(cancelListener);
            }
            if (listener != null) {
                dialogEnsure.setOnClickListener(listener);
            }
        } else {
            showSingleButtonLayout();
            dialogBtnSingle.setText(singleText);
            if (singleListener != null) {
                dialogBtnSingle.setOnClickListener(singleListener);
            }
        }

        // Empty content leaves whatever text the view already holds instead of hiding the view.
        if (!TextUtils.isEmpty(content)) {
            dialogContent.setText(content);
        }
        // The window opens only after every view has been configured.
        super.show();
    }

}
