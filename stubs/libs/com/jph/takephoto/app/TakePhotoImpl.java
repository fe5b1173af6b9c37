// Stand-in for TakePhoto (com.jph.takephoto, not served). Taking a photo starts the system camera
// (ACTION_IMAGE_CAPTURE, EXTRA_OUTPUT = the target file), picking starts the system picker
// (ACTION_PICK / ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE), cropping the system crop screen
// (com.android.camera.action.CROP, EXTRA_OUTPUT = the cropped file), all by
// startActivityForResult. onActivityResult turns the answers into TImage paths (content: URIs are
// copied to the cache folder), turns camera pictures upright by EXIF when asked, compresses them
// to the Luban limits into the cache folder when asked, and reports them to the listener.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1003, REQUEST_PICK = 1004, REQUEST_PICK_MULTIPLE = 1005, REQUEST_CROP = 1006;
    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
    private CropOptions cropOptions;
    private Uri outPutUri, captureUri, cropUri;
    private int limit, cropIndex;
    private ArrayList<TImage> images = new ArrayList<>();

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        onPickMultipleWithCrop(limit, null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        this.limit = limit;
        // Unlike the library, which opens its own album screen capped at limit, this stub hands
        // multiple picks to the system chooser, which knows no cap. Extra pictures are dropped
        // later when the results are read, and a limit of 1 turns multiple selection off.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(null, options, intent, REQUEST_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        start(outPutUri, options, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    /** The camera writes a cache file when the photo is cropped afterwards, else outPutUri. */
    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        captureUri = options == null ? outPutUri : Uri.fromFile(cacheFile("capture"));
        // The library turns a file: URI into a FileProvider content: URI before handing it to the
        // camera on newer Android versions, whereas this stub puts captureUri into EXTRA_OUTPUT as
        // it is.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        start(outPutUri, options, intent, REQUEST_CAPTURE);
    }

    private void start(Uri outPutUri, CropOptions options, Intent intent, int requestCode) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // Compression runs at once on the main thread, so no progress dialog would ever show.
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        takePhotoOptions = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey("takePhotoImages")) return;
        cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
        outPutUri = savedInstanceState.getParcelable("outPutUri");
        captureUri = savedInstanceState.getParcelable("captureUri");
        cropUri = savedInstanceState.getParcelable("cropUri");
        limit = savedInstanceState.getInt("limit");
        cropIndex = savedInstanceState.getInt("cropIndex");
        images = (ArrayList<TImage>) savedInstanceState.getSerializable("takePhotoImages");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("cropOptions", cropOptions);
        outState.putParcelable("outPutUri", outPutUri);
        outState.putParcelable("captureUri", captureUri);
        outState.putParcelable("cropUri", cropUri);
        outState.putInt("limit", limit);
        outState.putInt("cropIndex", cropIndex);
        outState.putSerializable("takePhotoImages", images);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < REQUEST_CAPTURE || requestCode > REQUEST_CROP) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            if (requestCode == REQUEST_CROP) {
                images.get(cropIndex++).setOriginalPath(cropUri.getPath());
            } else {
                images = new ArrayList<>();
                cropIndex = 0;
                if (requestCode == REQUEST_CAPTURE) {
                    images.add(TImage.of(captureUri.getPath(), TImage.FromType.CAMERA));
                    if (takePhotoOptions.isCorrectImage()) turnUpright(captureUri.getPath());
                } else if (requestCode == REQUEST_PICK_MULTIPLE && data != null && data.getClipData() != null) {
                    ClipData clip = data.getClipData();
                    for (int i = 0; i < clip.getItemCount() && i < limit; i++) {
                        images.add(TImage.of(pathOf(clip.getItemAt(i).getUri()), TImage.FromType.OTHER));
                    }
                } else if (data != null && data.getData() != null) {
                    images.add(TImage.of(pathOf(data.getData()), TImage.FromType.OTHER));
                }
                if (images.isEmpty()) {
                    listener.takeFail(TResult.of(images), "没有获取到图片");
                    return;
                }
            }
            if (cropOptions != null && cropIndex < images.size()) {
                crop(images.get(cropIndex));
                return;
            }
            if (compressConfig != null) {
                for (TImage image : images) compress(image);
            }
            listener.takeSuccess(TResult.of(images));
        } catch (IOException e) {
            listener.takeFail(TResult.of(images), e.getMessage());
        }
    }

    /** A single picture is cropped into outPutUri when one was given, others into the cache. */
    private void crop(TImage image) {
        cropUri = images.size() == 1 && outPutUri != null ? outPutUri : Uri.fromFile(cacheFile("crop"));
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(Uri.fromFile(new File(image.getOriginalPath())), "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", cropOptions.getAspectX())
                .putExtra("aspectY", cropOptions.getAspectY())
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private String pathOf(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File copy = cacheFile("pick");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) throw new IOException("无法读取图片: " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return copy.getPath();
    }

    private void turnUpright(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        Bitmap bitmap = degrees == 0 ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(path)) {
            upright.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Scales the picture down by powers of two to the size limits and lowers the JPEG quality
     *  until the file fits maxSize; a picture already within the limits is used as it is. */
    private void compress(TImage image) throws IOException {
        LubanOptions limits = compressConfig.getLubanOptions();
        File source = new File(image.getOriginalPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int sample = 1;
        while ((limits.getMaxWidth() > 0 && bounds.outWidth / sample > limits.getMaxWidth())
                || (limits.getMaxHeight() > 0 && bounds.outHeight / sample > limits.getMaxHeight())) {
            sample *= 2;
        }
        if (sample == 1 && (limits.getMaxSize() <= 0 || source.length() <= limits.getMaxSize())) {
            image.setCompressPath(source.getPath());
            return;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), decode);
        if (bitmap == null) throw new IOException("无法读取图片: " + source);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (limits.getMaxSize() > 0 && bytes.size() > limits.getMaxSize() && quality > 0);
        File target = cacheFile("compress");
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
        image.setCompressPath(target.getPath());
        if (!compressConfig.isEnableReserveRaw() && image.getFromType() == TImage.FromType.CAMERA) source.delete();
    }

    private File cacheFile(String kind) {
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, kind + "_" + System.nanoTime() + ".jpg");
    }
}
