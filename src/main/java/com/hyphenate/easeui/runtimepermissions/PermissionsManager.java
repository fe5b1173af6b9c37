/*
 * Requests at runtime the permissions the app's manifest lists and routes the answers back to
 * waiting actions. requestAllManifestPermissionsIfNecessary collects the missing permissions,
 * registers them on the action, queues it and asks the system. The activity must then forward
 * onRequestPermissionsResult to notifyPermissionsChange, which feeds each answer to the queued
 * actions and drops those that finish. The single instance and its queue are shared, and both
 * public instance methods are synchronized.
 */
package com.hyphenate.easeui.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for the dangerous permissions the app's manifest requests and hands the answers, which
 * the activity passes on through notifyPermissionsChange, to the waiting actions.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Requests every permission of the manifest not held yet; when all are held already the action
     * hears onGranted at once.
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : manifestPermissions(activity)) {
            // Permissions that are granted already are skipped, so only the rest go into the
            // request.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        String[] permissions = missing.toArray(new String[0]);
        if (action != null) {
            // The action learns which permissions to wait for before the request goes out, so its
            // onResult can tell when all of them are granted.
            action.registerPermissions(permissions);
            pendingActions.add(action);
        }
        // The answer comes back later to the activity's onRequestPermissionsResult; nothing here
        // waits for it.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    private static String[] manifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none, so an empty array is
            // returned instead.
            return info.requestedPermissions != null ? info.requestedPermissions : new String[0];
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, no permissions are checked and the action hears
            // onGranted at once.
            return new String[0];
        }
    }

    /**
     * The result of a permission request, as onRequestPermissionsResult received it.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Only pairs present in both arrays are read, so arrays of different lengths do not throw.
        int size = Math.min(permissions.length, results.length);
        Iterator<PermissionsResultAction> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            for (int i = 0; i < size; i++) {
                // An action that reports it is done is removed through the iterator, which is
                // allowed while iterating. An action still waiting after all the answers stays
                // queued, for example one that registered permissions that are not in this result.
                if (action.onResult(permissions[i], results[i])) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
