/*
 * Keeps one ProgressDialog reference and a cancel listener that clears it. A nested holder class
 * creates a single DialogHelper instance when that holder is first used.
 */
package com.allezo.test720.allezo.ui.model.helper;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public class DialogHelper {

    ProgressDialog progressDialog;

    // 取消时所调用的方法
    private final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            progressDialog = null;
        }
    };

    private static class LoadDialogHolder {
        static DialogHelper instance = new DialogHelper();
    }

}
