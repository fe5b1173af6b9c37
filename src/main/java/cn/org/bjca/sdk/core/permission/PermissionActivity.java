/*
 * Activity that asks for runtime permissions and reports the outcome to the activity that started
 * it through setResult. onResume finishes at once when nothing is missing, and otherwise requests
 * once. mRequested is saved across recreation, so a rotation or the return from the system dialog
 * does not ask again. The result callback finishes with RESULT_OK or PERMISSIONS_DENIED.
 */
package cn.org.bjca.sdk.core.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.org.bjca.sdk.core.inner.values.TipMessages;
import cn.org.bjca.sdk.core.utils.DialogUtils;

/**
 * 申请SDK所需权限的页面。全部授予时返回RESULT_OK，有被拒绝的返回PERMISSIONS_DENIED
 */
public class PermissionActivity extends Activity {

    /**
     * Equal to RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private String[] mPermissions;
    //申请结果返回后不再重复申请
    private boolean mRequested;

    /**
     * 启动权限页面，结果在from的onActivityResult中以requestCode返回
     */
    public static void start(Activity from, int requestCode, String... permissions) {
        Intent intent = new Intent(from, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // The caller reads the outcome in onActivityResult under requestCode. Backing out without
        // a decision leaves the default RESULT_CANCELED.
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (mPermissions == null) {
            // Without the extra, the SDK's default list is requested.
            mPermissions = PermissionChecker.PERMISSIONS;
        }
        if (savedInstanceState != null) {
            // Restoring the flag prevents a second system dialog after a configuration change
            // while the first was pending.
            mRequested = savedInstanceState.getBoolean("requested");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so permissions granted meanwhile, for example in system
        // settings, finish the page without a request.
        if (!new PermissionChecker(this).lacksPermissions(mPermissions)) {
            allGranted();
        } else if (!mRequested) {
            mRequested = true;
            // Activity.requestPermissions is the framework call from API 23. Its answer arrives in
            // onRequestPermissionsResult with this request code.
            requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("requested", mRequested);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // an empty result means the request was interrupted: nothing was granted
        boolean granted = grantResults.length > 0;
        // Example: {GRANTED, DENIED} gives true, then false, so one denial fails the whole
        // request.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            allGranted();
        } else {
            DialogUtils.showToast(this, TipMessages.PERMISSION_DENIED);
            // The caller gets PERMISSIONS_DENIED rather than RESULT_CANCELED, so it can tell a
            // refusal from backing out.
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    private void allGranted() {
        setResult(RESULT_OK);
        finish();
    }
}
