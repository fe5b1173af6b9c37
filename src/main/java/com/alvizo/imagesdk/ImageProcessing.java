/*
 * Contract for document image operations: finding and checking corner quads, cropping an image to
 * them, recovering the original, and three binarization modes, with isReady and release around the
 * native resources.
 */
package com.alvizo.imagesdk;

import android.graphics.Point;
import android.os.Bundle;

public interface ImageProcessing {

	Point supportedImageSize(Point size);

	Corners detectCorners(MetaImage image, Bundle params);

	MetaImage getOriginal(MetaImage image);

	MetaImage correctDocument(MetaImage image, Corners corners);

    boolean isReady();

	void release();

	boolean validateCorners(Corners corners, Point imageSize);

	MetaImage binarizeBW(MetaImage image);

	MetaImage binarizeGray(MetaImage image);

	MetaImage binarizeColor(MetaImage image);
}
