package com.allezo.test720.allezo.ui.model.helper;

import android.app.ProgressDialog;

/**
 * Single shared instance, built lazily through the holder class below.
 */
public class DialogHelper {

    ProgressDialog progressDialog;


    /**
     * The JVM initialises this holder on first access, so instance is created once, without
     * explicit locking.
     */
    private static class LoadDialogHolder {
        static DialogHelper instance = new DialogHelper();
    }

}
