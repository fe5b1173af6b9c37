/*
 * Loads the native "imagesdk" library once, when the class loads, and creates ImageProcessing
 * objects. Callers first pass the Application to load, which stores it in
 * ApplicationInstanceSingleton; the no-argument constructor reads it back and throws if none was
 * stored. createImageProcessing throws when the library failed to load.
 */
package com.alvizo.imagesdk;

import android.app.Application;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageSdkLibrary {
	@Retention(RetentionPolicy.SOURCE)
	public @interface ImageWriterType {
	}

	private static boolean loaded;

    private final Application application;

	static {
		try {
			System.loadLibrary("imagesdk");
			loaded = true;
		} catch (UnsatisfiedLinkError e) {
			// The failure is only logged; loaded stays false, which createImageProcessing turns
			// into an IllegalStateException.
			Log.d("ImageSDK", "Cannot load native library", e);
		}
	}

    // 1 selects the OpenGL implementation, any other value the Fx one
    private int processingType = 2;

    public ImageSdkLibrary() {
        this.application = ApplicationInstanceSingleton.getInstance().getApplication();
        if (null == this.application) {
            throw new IllegalStateException("Method ImageSdkLibrary.load() must be called before");
        }
    }

    public ImageSdkLibrary(Application application) {
        this.application = application;
    }

	public static boolean load(Application context) {
        ApplicationInstanceSingleton.getInstance().setApplication(context);
		return loaded;
	}

	public ImageProcessing createImageProcessing() {
		if (!ImageSdkLibrary.loaded) {
			throw new IllegalStateException("Native library \"imagesdk\" was not loaded");
		}

		ImageProcessing result;

        // processingType starts at 2, so the Fx variant is built; any unlisted value also falls
        // through to it.
        switch (this.processingType) {
            default:
            case 2:
                result = new ImageProcessingFx(this.application);
                break;
            case 1:
                result = new ImageProcessingGl(this.application);
                break;
        }
		return result;
	}

}
