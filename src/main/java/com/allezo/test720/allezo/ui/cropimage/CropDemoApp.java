package com.allezo.test720.allezo.ui.cropimage;

import android.app.Application;

/**
 * The Application base of APP. It holds the document-crop state that CropImageActivity reads
 * (the image work is added with the crop screen).
 */
public class CropDemoApp extends Application {
}
