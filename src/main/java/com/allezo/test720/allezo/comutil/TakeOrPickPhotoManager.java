/*
 * Starts photo capture or gallery picking through a TakePhoto instance, optionally cropping to a
 * square and optionally compressing. The constructor sets the defaults (one image, cropping on)
 * and runs LocalImageHelper.init with the context before any start method reads
 * LocalImageHelper.getInstance() for the output file path. Callers can change the pick count and
 * the crop switch with the setters, then call startCompressedPick or startPick. Both methods use
 * the same dispatch; only startCompressedPick enables compression first.
 */
package com.allezo.test720.allezo.comutil;

import android.content.Context;
import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class TakeOrPickPhotoManager {
    private TakePhoto takePhoto;
    private int       pickCount;
    private boolean   cropEnabled;
    /**
     * ownCrop has no setter and stays false, so buildCropOptions always passes false to
     * setWithOwnCrop.
     */
    private boolean   ownCrop;
    private Context   context;

    public TakeOrPickPhotoManager(TakePhoto takePhoto, Context context) {
        pickCount = 1;
        ownCrop = false;
        this.takePhoto = takePhoto;
        cropEnabled = true;
        this.context = context;
        LocalImageHelper.init(context);
    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Equal aspect values of 100 give a 1:1 crop.
        builder.setAspectX(100).setAspectY(100);
        builder.setWithOwnCrop(ownCrop);
        return builder.create();
    }

    private void applyTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Set on every start call, so the correct-image option is in place before the pick begins.
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void enableCompression(TakePhoto takePhoto) {
        // Luban compression limited to 800 by 800 and a maximum size of 102400, handed to
        // onEnableCompress before the pick starts.
        LubanOptions options = (new LubanOptions.Builder())
                .setMaxHeight(800)
                .setMaxWidth(800)
                .setMaxSize(102400)
                .create();
        CompressConfig config = CompressConfig.ofLuban(options);
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config, true);
    }

    public void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void startCompressedPick(boolean fromCaptureOrGallery) {
        // The output URI is built from LocalImageHelper's path on every call, although the
        // multi-pick and uncropped gallery branches do not pass it on.
        String filePath = LocalImageHelper.getInstance().getImagePath();
        Uri imageUri = Uri.fromFile(new File(filePath));
        enableCompression(takePhoto);
        applyTakePhotoOptions(takePhoto);
        if (fromCaptureOrGallery) {
            if (cropEnabled) {
                takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
            } else {
                takePhoto.onPickFromCapture(imageUri);
            }
        } else {
            // A count above 1 goes to multi-pick and returns. A count of 1 or less, including 0 or
            // a negative value, falls through to the single gallery pick.
            if (pickCount > 1) {
                if (cropEnabled) {
                    takePhoto.onPickMultipleWithCrop(pickCount, buildCropOptions());
                } else {
                    takePhoto.onPickMultiple(pickCount);
                }
                return;
            }
            if (cropEnabled) {
                takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
            } else {
                takePhoto.onPickFromGallery();
            }
        }
    }

    public void startPick(boolean fromCaptureOrGallery) {
        String filePath = LocalImageHelper.getInstance().getImagePath();
        Uri imageUri = Uri.fromFile(new File(filePath));
        applyTakePhotoOptions(takePhoto);
        if (fromCaptureOrGallery) {
            if (cropEnabled) {
                takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
            } else {
                takePhoto.onPickFromCapture(imageUri);
            }
        } else {
            if (pickCount > 1) {
                if (cropEnabled) {
                    takePhoto.onPickMultipleWithCrop(pickCount, buildCropOptions());
                } else {
                    takePhoto.onPickMultiple(pickCount);
                }
                return;
            }
            if (cropEnabled) {
                takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
            } else {
                takePhoto.onPickFromGallery();
            }
        }
    }
}
