/*
 * Deprecated MetaImage subclass that starts with no bitmap, plus a deprecated enum of eight
 * orientation hints covering up, down, left, right and their mirrored forms.
 */
package com.alvizo.docimageproc;

import android.graphics.Bitmap;

import com.alvizo.imagesdk.MetaImage;

@Deprecated
public class Metaimage extends MetaImage {

	protected Metaimage() {
		// The cast selects the MetaImage constructor that takes a Bitmap.
		super((Bitmap)null);
	}

	// Declare constants for all valid orientation hints.
	@Deprecated
	public enum ImageOrientation {
		IO_Up, IO_Down, IO_Left, IO_Right, IO_UpMirrored, IO_DownMirrored,
		IO_LeftMirrored, IO_RightMirrored
	}

}
