/*
 * Base activity for the SDK screens. It implements every SignetCallBack method as an empty
 * default, so subclasses override only the results they handle, and it ties permission checks to
 * the lifecycle. onCreate clears the stored pin and builds the PermissionChecker. Each onResume
 * then asks whether any of PermissionChecker.PERMISSIONS is missing and, if so, opens
 * PermissionActivity with request code 101.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.org.bjca.sdk.core.inner.values.AppValues;
import cn.org.bjca.sdk.core.permission.PermissionActivity;
import cn.org.bjca.sdk.core.permission.PermissionChecker;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignImgEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;

public class BaseActivity extends Activity implements SignetCallBack {

    private PermissionChecker mPermissionsChecker;
    private String TAG = getClass().getSimpleName();

    private void startPermissionsActivity() {
        // Request code 101 is the one onActivityResult matches when deciding whether to close the
        // screen.
        PermissionActivity.start(this, 101, PermissionChecker.PERMISSIONS);
    }

    /**
     * Runs on every onResume, so a permission revoked while the app was in the background is asked
     * for again on return. It relies on onCreate having already created mPermissionsChecker.
     */
    public void checkPermission() {
        if (mPermissionsChecker.lacksPermissions(PermissionChecker.PERMISSIONS)) {
            // 如果存在不允许的权限进入授权界面授权
            startPermissionsActivity();
        }
    }

    @Override
    public void loginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void registerCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDocuCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrLoginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrSignDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrRegisterCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void setSignImageCallBack(SignImgEntity resultEntity) {

    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拒绝时, 关闭页面, 缺少主要权限, 无法运行
        if (requestCode == 101 && resultCode == 1) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        // Each new screen starts with the pin in AppValues reset to null, so a pin from an earlier
        // screen is not carried over.
        AppValues.getInstance().setPin(null);

        mPermissionsChecker = new PermissionChecker(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any loading dialog once the screen is no longer visible, so it does not stay up
        // over another screen.
        DialogUtils.closeLoading();
    }


}
