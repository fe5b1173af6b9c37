package com.allezo.test720.allezo.comutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;

import androidx.core.view.WindowCompat;

import com.allezo.test720.allezo.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Checks and small view settings shared by the screens: the status bar icon colour, installed
 * share apps, and errors under input fields.
 */
public class ValidUtils {
    /**
     * Error types passed to showError: a malformed phone number, a rejected account, a rejected
     * password.
     */
    public static final int ERROR_PHONE = 0xFF01;
    public static final int ERROR_ACCOUNT = 0xFF03;
    public static final int ERROR_PASSWORD = 0xFF04;

    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WECHAT = "com.tencent.mm";

    /**
     * true draws dark status bar icons for a light status bar, false light icons for a dark one.
     */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightMode);
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, PACKAGE_QQ);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, PACKAGE_WECHAT);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows msg under the field and focuses it. The error goes away with the next edit; a phone
     * error (ERROR_PHONE) only once the field holds a valid phone number.
     */
    public static void showError(final TextInputLayout layout, String msg, final int type) {
        layout.setErrorEnabled(true);
        layout.setError(msg);
        final EditText editText = layout.getEditText();
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        Object previous = layout.getTag(R.id.valid_utils_error_watcher);
        if (previous instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) previous);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == ERROR_PHONE && !RegularUtils.isPhoneNumber(s.toString())) {
                    return;
                }
                layout.setError(null);
                layout.setErrorEnabled(false);
                editText.removeTextChangedListener(this);
                layout.setTag(R.id.valid_utils_error_watcher, null);
            }
        };
        editText.addTextChangedListener(watcher);
        layout.setTag(R.id.valid_utils_error_watcher, watcher);
    }
}
