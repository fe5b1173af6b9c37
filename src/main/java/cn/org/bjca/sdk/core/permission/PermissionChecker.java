/*
 * Checks permissions against the application context and reports whether any is missing.
 */
package cn.org.bjca.sdk.core.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 检查SDK运行所需的权限
 */
public class PermissionChecker {

    //SDK运行所需的权限：读取手机状态（证书与设备绑定）
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @return 是否缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission. An empty argument list returns false, meaning
        // nothing is lacking.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
