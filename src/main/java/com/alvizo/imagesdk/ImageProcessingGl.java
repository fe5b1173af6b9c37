/*
 * Implements ImageProcessing on native code backed by an OpenGL ES texture. Construction needs an
 * Application and runs initialize, which creates one texture, wraps it in a SurfaceTexture and a
 * Surface, zeroes the EGL handles and then calls nativeInit. Most operations return null while
 * isReady is false, and each binarize method tags a non-null result with a color hint. release
 * tears down the native state first and then the Java-side GL objects.
 */
package com.alvizo.imagesdk;

import android.app.Application;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.nio.IntBuffer;

class ImageProcessingGl implements ImageProcessing {

	/** OpenGL's ES texture */
	private IntBuffer textures;
	private SurfaceTexture surfaceTexture;
	private Surface surface;

	/**
	 * Window and EGL handles held as longs; initialize resets each one to 0 before nativeInit.
	 */
	private long aWindow;
	private long eglDisplay;
	private long eglContext;
	private long eglSurface;

	/**
	 * Readiness flag returned by isReady; initialize sets it to false before nativeInit.
	 */
	private boolean eglOK;
	private boolean acceptMonochrome;

	protected Application application;

	ImageProcessingGl(Application application) {
		if (null == application) {
			// Fails fast because the ImageSdkLibrary(Application) constructor passes its argument
			// through without a null check.
			throw new IllegalStateException("We must specified Application object.May be ImageSdkLibrary.load() was not called.");
		}
		this.application = application;
		initialize();
	}

	@Override
	public Point supportedImageSize(Point size) {
		if (!isReady()) {
			return null;
		}
		return nativeSupportImageSize(size.x, size.y);
	}

	@Override
	public Corners detectCorners(MetaImage image, Bundle params) {
		// There is no readiness check here; a null native result gives null, otherwise the eight
		// ints become four corners.
		int[] rawResult = nativeDetectDocumentCorners(image, params);
		if (null != rawResult) {
			return new Corners(rawResult);
		} else {
			return null;
		}
	}

	@Override
	public MetaImage getOriginal(MetaImage image) {
		return nativeImageOriginal(image);
	}

	@Override
	public MetaImage correctDocument(MetaImage image, Corners corners) {
		if (!isReady()) {
			return null;
		}
		return nativeCorrectDocument(image, corners.toFlatArray());
	}

	@Override
	public boolean isReady() {
		return this.eglOK;
	}

	@Override
	public void release() {
		// Native state is destroyed first, then each Java object is released and set to null, so a
		// second call skips them.
		nativeDestroy();
		if (null != this.surface) {
			this.surface.release();
			this.surface = null;
		}
		if (null != this.surfaceTexture) {
			this.surfaceTexture.release();
			this.surfaceTexture = null;
		}
		if (null != this.textures) {
			GLES20.glDeleteTextures(this.textures.capacity(), this.textures);
			this.textures = null;
		}
	}

	@Override
	public boolean validateCorners(Corners corners, Point imageSize) {
		// Needs no ready state; the corners go to native code flattened as x0, y0 through x3, y3,
		// together with the image width and height.
		return nativeValidateDocumentCorners(corners.toFlatArray(), imageSize.x, imageSize.y);
	}

	@Override
	public MetaImage binarizeBW(MetaImage image) {
		if (!isReady()) {
			return null;
		}

		MetaImage result = nativeImageBWBinarization(image);
		// The hint 1 is set only when native code returned an image.
		if (null != result) {
			// Black and white color hint
			result.setColorHint(1);
		}
		return result;
	}

	@Override
	public MetaImage binarizeGray(MetaImage image) {
		if (!isReady()) {
			return null;
		}

		MetaImage result = nativeImageGrayBinarization(image);
		if (null != result) {
			// Grey color hint
			result.setColorHint(2);
		}
		return result;
	}

	protected void initialize() {
		// One texture name is generated and wrapped, so the SurfaceTexture and Surface depend on
		// it until release deletes it.
		this.textures = IntBuffer.allocate(1);
        GLES20.glGenTextures(this.textures.capacity(), this.textures);
		this.surfaceTexture = new SurfaceTexture(this.textures.get(0));
		this.surface = new Surface(surfaceTexture);

		this.aWindow = 0;
		this.eglDisplay = 0;
		this.eglContext = 0;
		this.eglSurface = 0;

		this.eglOK = false;
		this.acceptMonochrome = false;
	
		// Called last, after every field above has its starting value.
		nativeInit();
		Log.d("ImageSDK", "Package ID for ImageProcessing is " + this.application.getApplicationContext().getPackageName());
	}

	@Override
	public MetaImage binarizeColor(MetaImage image) {
		if (!isReady()) {
			return null;
		}

		MetaImage result = nativeImageColorBinarization(image);
		if (null != result) {
			// Color hint
			result.setColorHint(3);
		}
		return result;
	}

	private native MetaImage nativeImageOriginal(MetaImage image);

	native MetaImage nativeCorrectDocument(MetaImage image, int[] flatPoints);

	native void nativeDestroy();

	native int[] nativeDetectDocumentCorners(MetaImage image, Bundle param);

	native void nativeInit();

	native Point nativeSupportImageSize(int w, int h);

	native boolean nativeValidateDocumentCorners(int[] flatPoints, int w, int h);

	private native MetaImage nativeImageBWBinarization(MetaImage input);

	private native MetaImage nativeImageGrayBinarization(MetaImage input);

	private native MetaImage nativeImageColorBinarization(MetaImage input);
}
