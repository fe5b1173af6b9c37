/*
 * Gates openTypePicker on the camera permission and both storage permissions.
 * checkPermissionsAndOpen opens the picker at once when all three are held; otherwise it requests
 * them with code 4. onPermissionResult, to which RecyleActivity forwards its callback, opens the
 * picker only for code 4 with every permission granted, and does nothing on denial.
 */
package com.allezo.test720.allezo.ui.usermode;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecyleActivityPermissionsDispatcher {
  private static final int REQUEST_CHECKPERMISSIONSANDOPEN = 4;

  private static final String[] PERMISSION_CHECKPERMISSIONSANDOPEN = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private RecyleActivityPermissionsDispatcher() {
  }

  static void checkPermissionsAndOpen(RecyleActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKPERMISSIONSANDOPEN)) {
      target.openTypePicker();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSIONSANDOPEN, REQUEST_CHECKPERMISSIONSANDOPEN);
    }
  }

  static void onPermissionResult(RecyleActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKPERMISSIONSANDOPEN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openTypePicker();
      }
      break;
      default:
      break;
    }
  }
}
