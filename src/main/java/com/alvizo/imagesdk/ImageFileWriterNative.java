package com.alvizo.imagesdk;

// Image file Writer: PDF, TIFF, PNG
class ImageFileWriterNative extends ImageWriterNative implements ImageFileWriter {

}
