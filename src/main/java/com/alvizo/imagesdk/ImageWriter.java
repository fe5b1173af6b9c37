/*
 * Base image writer interface; Paper and Units are source-only annotations with no members.
 */
package com.alvizo.imagesdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ImageWriter {
	
	@Retention(RetentionPolicy.SOURCE)
	@interface Paper {
	}

	@Retention(RetentionPolicy.SOURCE)
	@interface Units {
	}
}
