// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): the current user's folder for
// chat images, under the app's files folder (<files>/hyphenate/<appkey>/<user>/image).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File imagePath;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Made by the chat client at login; before any login the folder is under the temp folder. */
    public synchronized void initDirs(String appKey, String userName, Context context) {
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File app = new File(new File(base, "hyphenate"), appKey == null || appKey.isEmpty() ? "app" : appKey.replace('#', '_'));
        imagePath = new File(new File(app, userName == null ? "anonymous" : userName), "image");
        imagePath.mkdirs();
    }

    public synchronized File getImagePath() {
        if (imagePath == null) {
            initDirs(null, null, null);
        }
        return imagePath;
    }
}
