/*
 * Gates SimpleLoginActivity.startJVerifyLogin on READ_PHONE_STATE. If the permission is already
 * held, the login starts at once. Otherwise the permission is requested with code 5, and the
 * activity's onRequestPermissionsResult hands the grant results back here. The login then starts
 * only when verifyPermissions accepts them; a denial or any other request code does nothing.
 */
package com.allezo.test720.allezo.ui.login;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SimpleLoginActivityPermissionsDispatcher {
  private static final String[] PERMISSION_CHECKPHONESTATEPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_CHECKPHONESTATEPERMISSION = 5;

  private SimpleLoginActivityPermissionsDispatcher() {
  }

  static void checkPhoneStatePermission(SimpleLoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKPHONESTATEPERMISSION)) {
      target.startJVerifyLogin();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKPHONESTATEPERMISSION, REQUEST_CHECKPHONESTATEPERMISSION);
    }
  }

  static void handlePermissionResult(SimpleLoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKPHONESTATEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startJVerifyLogin();
        } 
      break;
    default:
      break;
    }
  }
}
