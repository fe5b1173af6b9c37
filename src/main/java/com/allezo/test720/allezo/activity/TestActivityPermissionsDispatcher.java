/*
 * Runs TestActivity.loadImages only when camera and external storage read and write permissions
 * are held: checkAndShow loads immediately or requests all three, and onRequestResult loads once
 * that request comes back granted.
 */
package com.allezo.test720.allezo.activity;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TestActivityPermissionsDispatcher {
  private static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHECKANDSHOW = 6;

  private TestActivityPermissionsDispatcher() {
  }

  static void checkAndShow(TestActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSIONS)) {
      target.loadImages();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CHECKANDSHOW);
    }
  }

  static void onRequestResult(TestActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKANDSHOW:
        // Any refused permission leaves the grid unloaded; nothing asks again.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.loadImages();
        }
        break;
      default:
        break;
    }
  }
}
