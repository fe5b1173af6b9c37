package com.allezo.test720.allezo.ui.cropimage;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.allezo.test720.allezo.comutil.ImageUtils;
import com.alvizo.imagesdk.Corners;
import com.alvizo.imagesdk.ImageProcessing;
import com.alvizo.imagesdk.ImageSdkLibrary;
import com.alvizo.imagesdk.MetaImage;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Application base of APP. It holds the document-crop state that CropImageActivity shows and
 * does the image work with the image SDK on a background thread: open a picture and find the
 * document's corners, crop (perspective correction, then the binarization of the mode, then the
 * turn the picture is shown with), and go back to adjusting the corners by hand.
 */
public class CropDemoApp extends Application {
    /** No picture yet. */
    public static final int STATE_EMPTY = 0;
    /** A picture is open but no document was found; the whole picture is selected. */
    public static final int STATE_OPENED = 1;
    /** A picture is open with the document's corners selected for adjusting. */
    public static final int STATE_SELECTED = 2;
    /** The cropped document is shown, ready to be saved. */
    public static final int STATE_CROPPED = 3;

    /** Binarization modes, the same numbers as MetaImage's color hints. */
    public static final int MODE_ORIGINAL = 0;
    public static final int MODE_BW = 1;
    public static final int MODE_GRAY = 2;
    public static final int MODE_COLOR = 3;

    // Result codes for CropImageActivity.showResultToast.
    private static final int RESULT_COMPLETE = 0;
    private static final int RESULT_OUT_OF_MEMORY = 1;
    private static final int RESULT_ERROR = 3;
    private static final int RESULT_NO_CORNERS = 4;
    private static final int RESULT_INVALID_CORNERS = 5;

    public CropImageActivity activity;
    /** The picture shown: the opened one, or the crop result in STATE_CROPPED. */
    public MetaImage image;
    public int state = STATE_EMPTY;
    public boolean processing;
    public CropImageView.CropData cropData;
    /** The corners found in the opened picture, null when none were found. */
    public Corners originalSelection;
    public PermissionHelper permissionHelper;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService worker;
    private ImageProcessing imageProcessing;
    private int mode = MODE_ORIGINAL;
    private MetaImage sourceImage;
    private MetaImage croppedImage;
    /** The selection and turn of the last crop, restored by manualCrop. */
    private CropImageView.CropData appliedCropData;
    private boolean manualCropPending;
    /** Counts the pictures opened, so a job for an earlier picture is dropped. */
    private int session;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!ImageSdkLibrary.load(this)) {
            Log.w("CropDemoApp", "image SDK not available: document cropping will fail");
        }
        permissionHelper = new PermissionHelper();
    }

    /**
     * A crop screen was opened: it starts with no picture, and its chooser asks for one.
     */
    public void onActivityAttached() {
        clear();
    }

    /** Forgets the picture, and the result of any job still running. */
    private void clear() {
        session++;
        image = null;
        sourceImage = null;
        croppedImage = null;
        cropData = null;
        appliedCropData = null;
        originalSelection = null;
        processing = false;
        manualCropPending = false;
        state = STATE_EMPTY;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Loads the picture at uri, scaled down to a size the SDK supports, and looks for the
     * document's corners in it.
     */
    public void openImage(final Uri uri) {
        clear();
        runJob(() -> {
            MetaImage loaded = loadImage(uri);
            ImageProcessing engine = imageProcessing();
            Corners corners = engine.detectCorners(loaded, null);
            Point size = new Point(loaded.getBitmap().getWidth(), loaded.getBitmap().getHeight());
            final Corners found = corners != null && engine.validateCorners(corners, size) ? corners : null;
            return () -> {
                sourceImage = loaded;
                image = loaded;
                originalSelection = found;
                if (found != null) {
                    cropData = new CropImageView.CropData(new Corners(found), rotationOf(loaded));
                    state = STATE_SELECTED;
                } else {
                    state = STATE_OPENED;
                    showResult(RESULT_NO_CORNERS);
                }
            };
        });
    }

    /**
     * Crops the opened picture to the given selection (the whole picture when it has none).
     * Corners that don't make a document are refused with a message.
     */
    public void cropImage(CropImageView.CropData data) {
        if (processing || sourceImage == null || state == STATE_CROPPED) {
            return;
        }
        final MetaImage source = sourceImage;
        Bitmap bitmap = source.getBitmap();
        Point size = new Point(bitmap.getWidth(), bitmap.getHeight());
        final Corners corners = data != null && data.corners != null ? new Corners(data.corners) : new Corners(
                new Point(0, 0), new Point(size.x - 1, 0), new Point(size.x - 1, size.y - 1), new Point(0, size.y - 1));
        final float rotation = data != null ? data.rotation : rotationOf(source);
        final ImageProcessing engine;
        try {
            engine = imageProcessing();
        } catch (IllegalStateException e) {
            Log.e("CropDemoApp", "image SDK", e);
            showResult(RESULT_ERROR);
            return;
        }
        if (!engine.validateCorners(corners, size)) {
            showResult(RESULT_INVALID_CORNERS);
            return;
        }
        appliedCropData = new CropImageView.CropData(corners, rotation);
        cropData = appliedCropData;
        runJob(() -> {
            MetaImage corrected = engine.correctDocument(source, corners);
            if (corrected == null) {
                throw new IllegalStateException("document correction failed");
            }
            MetaImage binarized = binarize(engine, corrected);
            if (binarized != null) {
                corrected = binarized;
            }
            final MetaImage result = turned(corrected, rotation);
            return () -> {
                croppedImage = result;
                image = result;
                cropData = new CropImageView.CropData(null, 0);
                state = STATE_CROPPED;
                showResult(RESULT_COMPLETE);
            };
        });
    }

    /**
     * Back to adjusting the corners by hand: after a crop the opened picture comes back with the
     * selection that was cropped; before one the selection on screen is kept. Asked while a job
     * runs, it happens when the job is done.
     */
    public void manualCrop() {
        if (processing) {
            manualCropPending = true;
            return;
        }
        if (sourceImage == null) {
            return;
        }
        if (state == STATE_CROPPED) {
            image = sourceImage;
            cropData = appliedCropData;
        } else if (activity != null && activity.cropImageView != null) {
            cropData = activity.cropImageView.getCropData();
        }
        state = STATE_SELECTED;
        refreshUi();
    }

    /**
     * The picture the preview shows: the last crop result, else the picture on screen.
     */
    public Bitmap getPreviewBitmap() {
        if (croppedImage != null) {
            return croppedImage.getBitmap();
        }
        return image == null ? null : image.getBitmap();
    }

    private MetaImage binarize(ImageProcessing engine, MetaImage corrected) {
        switch (mode) {
            case MODE_BW:
                return engine.binarizeBW(corrected);
            case MODE_GRAY:
                return engine.binarizeGray(corrected);
            case MODE_COLOR:
                return engine.binarizeColor(corrected);
            default:
                return null;
        }
    }

    private synchronized ImageProcessing imageProcessing() {
        if (imageProcessing == null) {
            imageProcessing = new ImageSdkLibrary(this).createImageProcessing();
        }
        return imageProcessing;
    }

    private MetaImage loadImage(Uri uri) throws IOException {
        String path = ImageUtils.getRealPathFromUri(this, uri);
        if (path == null) {
            throw new IOException("cannot read " + uri);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        Point supported = imageProcessing().supportedImageSize(new Point(options.outWidth, options.outHeight));
        int sample = 1;
        while (supported != null && (options.outWidth / sample > supported.x || options.outHeight / sample > supported.y)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        MetaImage loaded = new MetaImage(bitmap);
        loaded.setExifOrientation(new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL));
        return loaded;
    }

    private static float rotationOf(MetaImage image) {
        switch (image.getExifOrientation()) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The picture turned clockwise by rotation degrees, upright for saving. */
    private static MetaImage turned(MetaImage image, float rotation) {
        if (rotation % 360 == 0) {
            return image;
        }
        Bitmap bitmap = image.getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        MetaImage result = new MetaImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        result.setColorHint(image.getColorHint());
        return result;
    }

    private interface Job {
        /** Runs on the worker thread; the Runnable returned applies the result on the main thread. */
        Runnable run() throws Exception;
    }

    private void runJob(final Job job) {
        final int jobSession = session;
        processing = true;
        refreshUi();
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "crop-image");
                thread.setDaemon(true);
                return thread;
            });
        }
        worker.execute(() -> {
            Runnable apply;
            int failure = -1;
            try {
                apply = job.run();
            } catch (OutOfMemoryError e) {
                apply = null;
                failure = RESULT_OUT_OF_MEMORY;
            } catch (Exception e) {
                Log.e("CropDemoApp", "image processing", e);
                apply = null;
                failure = RESULT_ERROR;
            }
            final Runnable result = apply;
            final int error = failure;
            mainHandler.post(() -> {
                if (jobSession != session) {
                    return;
                }
                processing = false;
                if (result != null) {
                    result.run();
                } else {
                    showResult(error);
                }
                if (manualCropPending) {
                    manualCropPending = false;
                    manualCrop();
                } else {
                    refreshUi();
                }
            });
        });
    }

    private void refreshUi() {
        if (activity != null && activity.progressBar != null) {
            activity.refreshUi();
        }
    }

    private void showResult(int code) {
        if (activity != null) {
            activity.showResultToast(code);
        }
    }
}
