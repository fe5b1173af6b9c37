/*
 * Deprecated wrapper that obtains an image processor from ImageSdkLibrary; its constructor throws
 * unless ImageSdkLibrary.load was called beforehand.
 */
package com.alvizo.docimageproc;

import com.alvizo.imagesdk.ImageProcessing;
import com.alvizo.imagesdk.ImageSdkLibrary;

@Deprecated
public class DocImageProc {

	private final ImageProcessing imageProcessing;
	
	/**
	 * Create object instance
	 */
	public DocImageProc() {
		ImageSdkLibrary library = new ImageSdkLibrary();
		this.imageProcessing = library.createImageProcessing();
	}
	

}
