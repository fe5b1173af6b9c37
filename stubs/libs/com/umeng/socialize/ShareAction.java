// Stand-in for UMeng Share (com.umeng.socialize, not served). No platform app or network here:
// share() fails when the platform's app (QQ or WeChat) is not installed on the device, else records
// the share as the last one (getLastShare) and reports it as delivered.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction lastShare;
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) callback.onStart(platform);
        if (platform == null || media == null) {
            if (callback != null) callback.onError(platform, new IllegalStateException("no platform or media to share"));
            return;
        }
        String app = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) callback.onError(platform, new IllegalStateException("没有安装应用"));
            return;
        }
        lastShare = this;
        // The platform app answers later, on the main thread.
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onResult(platform));
    }

    public static ShareAction getLastShare() {
        return lastShare;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }
}
