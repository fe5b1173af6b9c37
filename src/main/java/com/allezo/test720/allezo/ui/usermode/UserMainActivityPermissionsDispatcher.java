package com.allezo.test720.allezo.ui.usermode;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission gate for two tabs. The add tab reads and writes pictures and may take one, so it needs
 * camera plus read and write storage; the scan tab needs camera plus write storage. Request codes 2
 * and 3 tell the results apart in onFeaturePermissionsResult; a denial leaves the current tab.
 */
final class UserMainActivityPermissionsDispatcher {
  private static final String[] PERMISSION_RUNWITHFEATUREPPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final String[] PERMISSION_SHOWSEARCHFRAGMENT = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final int REQUEST_RUNWITHFEATUREPPERMISSION = 2;
  private static final int REQUEST_SHOWSEARCHFRAGMENT = 3;

  private UserMainActivityPermissionsDispatcher() {
  }

  static void runWithFeaturePPermission(UserMainActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_RUNWITHFEATUREPPERMISSION)) {
      target.runWithFeaturePPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_RUNWITHFEATUREPPERMISSION, REQUEST_RUNWITHFEATUREPPERMISSION);
    }
  }

  static void runWithFeatureFPermission(UserMainActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_SHOWSEARCHFRAGMENT)) {
      target.showSearchFragment();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSEARCHFRAGMENT, REQUEST_SHOWSEARCHFRAGMENT);
    }
  }

  static void onFeaturePermissionsResult(UserMainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_RUNWITHFEATUREPPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.runWithFeaturePPermission();
        }
        break;
      case REQUEST_SHOWSEARCHFRAGMENT:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showSearchFragment();
        }
        break;
    }
  }
}
