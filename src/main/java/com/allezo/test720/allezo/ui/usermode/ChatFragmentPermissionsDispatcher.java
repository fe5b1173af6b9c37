package com.allezo.test720.allezo.ui.usermode;

import permissions.dispatcher.PermissionUtils;

/**
 * Opens the case type selection only when camera and both storage permissions are held, and
 * requests them first otherwise. Request code 5 routes the result back here.
 */
final class ChatFragmentPermissionsDispatcher {
  private static final int REQUEST_SELECTCASETYPE = 5;

  private static final String[] PERMISSION_SELECTCASETYPE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ChatFragmentPermissionsDispatcher() {
  }

  static void requestCameraAndStorage(ChatFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_SELECTCASETYPE)) {
      target.selectCaseType();
    } else {
      target.requestPermissions(PERMISSION_SELECTCASETYPE, REQUEST_SELECTCASETYPE);
    }
  }

  static void handleRequestPermissionsResult(ChatFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTCASETYPE:
      // If any permission is denied nothing happens: no retry and no message.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectCaseType();
      }
      break;
      default:
      break;
    }
  }
}
