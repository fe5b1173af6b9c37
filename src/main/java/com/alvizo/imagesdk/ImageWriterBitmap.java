package com.alvizo.imagesdk;

// ImageWriter based an android.graphics.Bitmap
class ImageWriterBitmap extends ImageWriterImpl {

}
