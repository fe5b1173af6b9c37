package com.allezo.test720.allezo.comutil.update;

import android.app.Activity;
import android.content.Context;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ThreadPoolProxyFactory;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.event.DownloadProgressEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app update: whether an activity can still show the update dialog, and the APK download.
 */
public class UpdateDialog {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * True for an activity that is neither finishing nor destroyed (per APP's lifecycle
     * listener); false for any other context.
     */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return APP.activityLifecycleListener == null || APP.activityLifecycleListener.isAlive(activity);
    }

    /**
     * Downloads url on a pool thread into StorageUtils.getCacheDirectory as the last path segment
     * of url plus ".apk" (where UserMainActivity looks for it), posting a DownloadProgressEvent
     * each time the percentage grows, 100 last. A failure deletes the part and shows a toast.
     */
    public static void startDownload(Context context, final String url) {
        final Context app = context.getApplicationContext();
        final File apkFile = new File(StorageUtils.getCacheDirectory(app), url.substring(url.lastIndexOf("/") + 1) + ".apk");
        ThreadPoolProxyFactory.getInstance().execute(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                        if (progress > lastProgress) {
                            lastProgress = progress;
                            EventBus.getDefault().post(new DownloadProgressEvent(progress));
                        }
                    }
                }
                EventBus.getDefault().post(new DownloadProgressEvent(100));
            } catch (IOException | IllegalArgumentException e) {
                apkFile.delete();
                ToastUtils.show(app.getString(R.string.update_download_failed));
            }
        });
    }
}
