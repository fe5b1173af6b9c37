package com.hyphenate.easeui.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What to do once a set of runtime permissions is answered: onGranted when every one of them is
 * granted, onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {
    private final Set<String> permissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] perms) {
        Collections.addAll(permissions, perms);
    }

    /**
     * Takes the answer for one permission; returns true once this action is done (all granted or
     * one refused).
     */
    synchronized boolean onResult(String permission, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissions.remove(permission);
            if (permissions.isEmpty()) {
                onGranted();
                return true;
            }
            return false;
        }
        onDenied(permission);
        return true;
    }
}
