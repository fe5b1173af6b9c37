/*
 * Abstract base for image writers, giving subclasses an Application field.
 */
package com.alvizo.imagesdk;

import android.app.Application;

abstract class ImageWriterImpl implements ImageWriter {

	protected Application application;

}
