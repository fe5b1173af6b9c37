/*
 * Variant of the OpenGL processor that redeclares the corner detection and correction natives, so
 * JNI binds them to symbols named for this class, and adds its own native for recovering the
 * original. Setup, release and the remaining operations come from ImageProcessingGl.
 */
package com.alvizo.imagesdk;

import android.app.Application;
import android.graphics.Point;
import android.os.Bundle;

class ImageProcessingFx extends ImageProcessingGl {
	ImageProcessingFx(Application context) {
		super(context);
	}

	@Override
	native MetaImage nativeCorrectDocument(MetaImage image, int[] flatPoints);

	@Override
	native int[] nativeDetectDocumentCorners(MetaImage image, Bundle param);

	private native MetaImage nativeImageOriginal(MetaImage image);

	@Override
		public Point supportedImageSize(Point size) {
		if (!isReady()) {
			return null;
		}
		return nativeSupportImageSize(size.x, size.y);
	}

	@Override
	public Corners detectCorners(MetaImage image, Bundle params) {
		int[] rawResult = nativeDetectDocumentCorners(image, params);
		if (rawResult != null) {
			return new Corners(rawResult);
		} else {
			return null;
		}
	}

	@Override
	public MetaImage getOriginal(MetaImage image) {
		// Unlike the inherited getOriginal, this one returns null until the processor reports
		// ready.
		if (!isReady()) {
			return null;
		}
		return nativeImageOriginal(image);
	}

	@Override
	public MetaImage correctDocument(MetaImage image, Corners corners) {
		if (!isReady()) {
			return null;
		}
		return nativeCorrectDocument(image, corners.toFlatArray());
	}

}
