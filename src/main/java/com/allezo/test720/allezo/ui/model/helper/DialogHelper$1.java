package com.allezo.test720.allezo.ui.model.helper;

import android.content.DialogInterface;

class DialogHelper$1 implements DialogInterface.OnCancelListener{
    /**
     * Must be assigned before the dialog can be cancelled; onCancel dereferences it.
     */
    DialogHelper dialogHelper;

    // 取消时所调用的方法
    @Override
    public void onCancel(DialogInterface dialog) {
        dialogHelper.progressDialog = null;
    }
}
