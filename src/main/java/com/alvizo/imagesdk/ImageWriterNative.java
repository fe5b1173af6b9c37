package com.alvizo.imagesdk;

// ImageWriter based on native code to write PDF, TIFF, PNG.
class ImageWriterNative extends ImageWriterImpl {

	/**
	 * The codes share the 0x01 high byte and differ only in the low byte.
	 */
	static final int TYPE_PDF  = 0x0102;
	static final int TYPE_TIFF = 0x0101;
	static final int TYPE_PNG  = 0x0103;
	
	protected long mNative;
		
	protected String mFileName;
		
	protected int mType;
}
