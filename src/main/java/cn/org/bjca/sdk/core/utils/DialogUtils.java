/*
 * Shows toasts and progress dialogs; showLoading and closeLoading share one static dialog, so at
 * most one dialog from showLoading exists and a close from anywhere dismisses it.
 */
package cn.org.bjca.sdk.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示与加载框
 */
public final class DialogUtils {

    //证书管理页面共用的加载框
    private static ProgressDialog sLoading;

    private DialogUtils() {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 新建一个不可取消的加载框，由调用方显示和关闭
     */
    public static ProgressDialog getLoading(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showLoading(Context context, String msg) {
        // Dismisses any earlier dialog first, so a second showLoading replaces it instead of
        // leaving it on screen.
        closeLoading();
        sLoading = getLoading(context, msg);
        sLoading.show();
    }

    public static void closeLoading() {
        if (sLoading != null) {
            try {
                if (sLoading.isShowing()) {
                    sLoading.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the page that showed it is already gone
                Logs.e("closeLoading", e);
            }
            // Cleared even when dismiss threw, so the dialog of a finished page is never reused.
            sLoading = null;
        }
    }
}
