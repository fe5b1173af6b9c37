// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library, not served): downloads with
// HttpURLConnection on a background thread; the listener hears progress and the outcome on the
// main thread.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileUrlConnectionImpl implements DownloadFile {
    private static final int BUFFER_SIZE = 8192;

    private final Handler uiThread = new Handler(Looper.getMainLooper());
    private final Listener listener;

    /**
     * The library's constructor also takes a Context and the Handler to post to, but this stub
     * always posts to a Handler on the main looper.
     */
    public DownloadFileUrlConnectionImpl(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void download(String url, String destinationPath) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    int total = connection.getContentLength();
                    File destination = new File(destinationPath);
                    File parent = destination.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(destination)) {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = done;
                            uiThread.post(() -> listener.onProgressUpdate(progress, total));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                uiThread.post(() -> listener.onSuccess(url, destinationPath));
            } catch (IOException e) {
                uiThread.post(() -> listener.onFailure(e));
            }
        }, "DownloadFile").start();
    }
}
