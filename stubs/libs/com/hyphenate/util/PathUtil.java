// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): the current user's folders for
// chat files, under the app's files folder (<files>/hyphenate/<appkey>/<user>/image ...).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File imagePath;
    private File videoPath;
    private File voicePath;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Made by the chat client at login. */
    public synchronized void initDirs(String appKey, String userName, Context context) {
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File user = new File(new File(new File(base, "hyphenate"), appKey == null || appKey.isEmpty() ? "app" : appKey.replace('#', '_')),
                userName == null ? "anonymous" : userName);
        imagePath = dir(user, "image");
        videoPath = dir(user, "video");
        voicePath = dir(user, "voice");
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    public synchronized File getImagePath() {
        if (imagePath == null) {
            initDirs(null, null, null);
        }
        return imagePath;
    }

    public synchronized File getVideoPath() {
        if (videoPath == null) {
            initDirs(null, null, null);
        }
        return videoPath;
    }

    public synchronized File getVoicePath() {
        if (voicePath == null) {
            initDirs(null, null, null);
        }
        return voicePath;
    }
}
