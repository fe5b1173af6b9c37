package com.allezo.test720.allezo.comutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.ui.usermode.AboutActivity;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The app's simple alert dialogs.
 */
public class DialogUtils {
    /**
     * Same client id as MainActivity's certificate check.
     */
    private static final String BJCA_CLIENT_ID = "YOUR_BJCA_CLIENT_ID";
    /**
     * Certificate centre page that issues a new certificate (see ZxingStartActivity).
     */
    private static final int BJCA_PAGE_CERT = 1;

    /**
     * Asks before dialling phone; the dialler opens with the number filled in.
     */
    public static void showCallDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_utils_call_title)
                .setMessage(phone)
                .setPositiveButton(R.string.dialog_utils_call, (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(context.getString(R.string.dialog_utils_no_dialer));
                    }
                })
                .setNegativeButton(R.string.dialog_utils_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The certificate is about to expire: msg is the warning, and the confirm button opens the
     * certificate centre where it is renewed.
     */
    public static void showRealNameAuth(final Activity activity, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_utils_tip)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_utils_go, (dialog, which) -> {
                    dialog.dismiss();
                    BJCASDK.getInstance().startDoctor(activity, BJCA_CLIENT_ID);
                })
                .setNegativeButton(R.string.dialog_utils_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * There is no certificate on this device: msg says so, and the confirm button opens the
     * certificate centre on the page that issues one.
     */
    public static void showIdentityAuth(final Activity activity, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_utils_tip)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_utils_go, (dialog, which) -> {
                    dialog.dismiss();
                    BJCASDK.getInstance().startUrl(activity, BJCA_CLIENT_ID, BJCA_PAGE_CERT);
                })
                .setNegativeButton(R.string.dialog_utils_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * msg with a confirm button that runs onConfirm, and a cancel button that only closes.
     */
    public static void showConfirmDialog(Activity activity, String msg, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_utils_tip)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_utils_ensure, onConfirm)
                .setNegativeButton(R.string.dialog_utils_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * msg with a single button that closes it.
     */
    public static void showAlertDialog(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_utils_tip)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_utils_ensure, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Settings: clear the image and file cache, or open the about page.
     */
    public static void showSettingDialog(final FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        String[] items = {activity.getString(R.string.dialog_utils_clear_cache), activity.getString(R.string.dialog_utils_about)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_utils_settings)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 0) {
                        clearCache(activity);
                    } else {
                        activity.startActivity(new Intent(activity, AboutActivity.class));
                    }
                })
                .setNegativeButton(R.string.dialog_utils_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Glide's memory cache is cleared here on the main thread; its disk cache and the app's cache
     * directories on a pool thread, which toasts when done.
     */
    private static void clearCache(final Context context) {
        final Context app = context.getApplicationContext();
        Glide.get(app).clearMemory();
        ThreadPoolProxyFactory.getInstance().execute(() -> {
            Glide.get(app).clearDiskCache();
            delete(app.getCacheDir());
            delete(app.getExternalCacheDir());
            ToastUtils.show(app.getString(R.string.dialog_utils_cache_cleared));
        });
    }

    /**
     * Deletes what the directory holds, keeping the directory itself.
     */
    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file);
            }
            file.delete();
        }
    }
}
