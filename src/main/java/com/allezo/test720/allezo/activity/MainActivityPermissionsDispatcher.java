/*
 * Gates two MainActivity actions behind runtime permissions: the search tab needs camera and write
 * storage, and the image picker also needs read storage. Each WithPermissionCheck method runs the
 * action at once when every permission is held, and otherwise requests them under its own code.
 * handlePermissionResult maps the code back and runs the action if all were granted. Only the
 * search path offers a rationale dialog and a denial message; a refused image picker request does
 * nothing.
 */
package com.allezo.test720.allezo.activity;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final String[] CAMERA_READ_WRITE_PERMISSIONS = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final String[] CAMERA_WRITE_PERMISSIONS = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * handlePermissionResult reacts only to these two codes; any other falls through the switch.
   */
  private static final int REQUEST_OPENIMAGEPICKER = 2;
  private static final int REQUEST_SHOWMEFRAGMENT = 3;

  private MainActivityPermissionsDispatcher() {
  }

  static void searchWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_WRITE_PERMISSIONS)) {
      target.showSearchTab();
    } else {
      // True when the user refused before without choosing never ask again. The rationale dialog's
      // confirm then requests again under the same code.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_WRITE_PERMISSIONS)) {
        target.showPermissionRationale(new MainActivityShowMeFragmentPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CAMERA_WRITE_PERMISSIONS, REQUEST_SHOWMEFRAGMENT);
      }
    }
  }

  static void handlePermissionResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENIMAGEPICKER:
        // verifyPermissions requires every result to be granted, so denying read storage alone
        // also blocks the picker.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openImagePicker();
        }
        break;
      case REQUEST_SHOWMEFRAGMENT:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showSearchTab();
        } else {
          // Never ask again is selected, or device policy prohibits the app from having that permission.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_WRITE_PERMISSIONS)) {
            target.showPermissionDenied();
          }
        }
        break;
    }
  }

  static void openImagePickerWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_READ_WRITE_PERMISSIONS)) {
      target.openImagePicker();
    } else {
      // There is no rationale step here, so a refusal simply leaves the Add tab unopened.
      ActivityCompat.requestPermissions(target, CAMERA_READ_WRITE_PERMISSIONS, REQUEST_OPENIMAGEPICKER);
    }
  }

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep it alive. proceed() returns
   * silently if the activity is gone.
   */
  private static final class MainActivityShowMeFragmentPermissionRequest implements PermissionRequest {
    private final WeakReference<MainActivity> weakTarget;

    private MainActivityShowMeFragmentPermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_WRITE_PERMISSIONS, REQUEST_SHOWMEFRAGMENT);
    }

    @Override
    public void cancel() {
    }
  }
}
