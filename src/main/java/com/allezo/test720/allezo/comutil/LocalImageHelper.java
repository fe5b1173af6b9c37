package com.allezo.test720.allezo.comutil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The pictures picked for the post being written, shared by the picking screens, and the place
 * where new photos are saved. init must run before getInstance.
 */
public class LocalImageHelper {
    private static LocalImageHelper instance;

    private final Context context;
    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;

    private LocalImageHelper(Context context) {
        this.context = context;
    }

    /**
     * Makes the shared instance on the first call; later calls keep it and its picked pictures.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LocalImageHelper(app != null ? app : context);
        }
    }

    public static LocalImageHelper getInstance() {
        return instance;
    }

    /**
     * A new, not yet existing jpg file in the app's picture directory, named by the time, for
     * the camera or the crop tool to write.
     */
    public String getImagePath() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * The picked pictures, in the order they were picked. Callers add to and remove from it.
     */
    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public LocalFile createLocalFile() {
        return new LocalFile();
    }

    /**
     * Marks that the picked pictures changed since the list was last shown.
     */
    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /**
     * One picture: originalUri is what the grid shows and what is sent, thumbnailUri the file of
     * the cropped copy; orientation in degrees.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private int orientation;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
