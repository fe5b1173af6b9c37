package com.alvizo.imagesdk;

import android.graphics.Bitmap;
import android.media.ExifInterface;

/**
 * An image handed to and returned by ImageProcessing: the pixels as a Bitmap, the EXIF
 * orientation the pixels were stored with, and a color hint set by the binarizations
 * (0 none, 1 black and white, 2 grey, 3 color).
 */
public class MetaImage {

	private final Bitmap bitmap;

	private int exifOrientation = ExifInterface.ORIENTATION_NORMAL;

	private int colorHint;

	public MetaImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	/**
	 * One of the ExifInterface.ORIENTATION_* values; ORIENTATION_NORMAL unless set.
	 */
	public int getExifOrientation() {
		return this.exifOrientation;
	}

	public void setExifOrientation(int exifOrientation) {
		this.exifOrientation = exifOrientation;
	}

	public int getColorHint() {
		return this.colorHint;
	}

	public void setColorHint(int colorHint) {
		this.colorHint = colorHint;
	}
}
