/*
 * Marks image writers that produce files; ImageType is a source-only annotation with no members.
 */
package com.alvizo.imagesdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ImageFileWriter extends ImageWriter {
	@Retention(RetentionPolicy.SOURCE)
	@interface ImageType{
	}
}
