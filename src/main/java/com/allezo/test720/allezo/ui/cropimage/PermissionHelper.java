package com.allezo.test720.allezo.ui.cropimage;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allezo.test720.allezo.R;

/**
 * Asks for one runtime permission at a time and tells the caller whether it was granted. A
 * permission already held is answered at once; when the system says a reason should be shown,
 * the reason is shown in a dialog before asking. The activity passes its
 * onRequestPermissionsResult here.
 */
public class PermissionHelper {

    public interface Callback {
        void onResult(String permission, boolean success);
    }

    private static final int FIRST_REQUEST_CODE = 0x4C00;

    private final SparseArray<Callback> pending = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public void requestPermission(final Activity activity, final String permission, int reasonRes, final Callback callback) {
        if (isGranted(activity, permission)) {
            callback.onResult(permission, true);
            return;
        }
        final int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode == FIRST_REQUEST_CODE + 0xFF ? FIRST_REQUEST_CODE : nextRequestCode + 1;
        pending.put(requestCode, callback);
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(reasonRes)
                    .setPositiveButton(R.string.crop_permission_continue,
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode))
                    .setNegativeButton(R.string.crop_permission_refuse, (dialog, which) -> {
                        pending.remove(requestCode);
                        callback.onResult(permission, false);
                    })
                    .setCancelable(false)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Answers the request with this code; other codes (e.g. the photo picker's) are left alone.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        callback.onResult(permissions.length > 0 ? permissions[0] : null, granted);
    }

    /**
     * From Android 10 on, adding a picture to the media store needs no storage permission, and
     * WRITE_EXTERNAL_STORAGE is no longer granted to apps that target it.
     */
    private static boolean isGranted(Activity activity, String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
