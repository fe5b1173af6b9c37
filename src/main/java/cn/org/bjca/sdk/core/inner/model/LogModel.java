/*
 * Appends timestamped lines to files/ywq/sdk.log under the class lock. append writes nothing until
 * init has set the static logFile. init creates the directory and deletes a log larger than the
 * limit, and it does this only until it succeeds once in the process.
 */
package cn.org.bjca.sdk.core.inner.model;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK日志文件（files/ywq/sdk.log），问题排查时取出；超过大小上限后重新记录
 */
public class LogModel {

    /**
     * 512 × 1024 = 524,288 bytes. The size is checked only in init, so the file can grow past it
     * for the rest of the process.
     */
    private static final long MAX_SIZE = 512 * 1024;

    private static LogModel instance;
    private static File logFile;

    private final Context context;

    private LogModel(Context context) {
        this.context = context;
    }

    public static synchronized LogModel getInstance(Context context) {
        if (instance == null) {
            instance = new LogModel(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        synchronized (LogModel.class) {
            if (logFile != null) {
                return;
            }
            File dir = new File(context.getFilesDir(), "ywq");
            // If the directory can't be created, logFile stays null: append drops lines, and a
            // later init tries again.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            File file = new File(dir, "sdk.log");
            if (file.length() > MAX_SIZE) {
                file.delete();
            }
            logFile = file;
        }
    }

    /**
     * 追加一行日志；未初始化时不记录
     */
    public static void append(String level, String msg) {
        synchronized (LogModel.class) {
            if (logFile == null) {
                return;
            }
            // A new formatter is made per call rather than shared. SimpleDateFormat keeps mutable
            // state, and the time uses the device's time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            // Opening in append mode per line keeps no file handle between calls.
            // try-with-resources closes the writer even when the write fails.
            try (Writer writer = new FileWriter(logFile, true)) {
                writer.write(time + " " + level + " " + msg + "\n");
            } catch (IOException e) {
                // the log is best effort: logcat already has the line
            }
        }
    }
}
