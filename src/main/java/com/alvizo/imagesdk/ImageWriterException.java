/*
 * Checked exception for image writer failures that carries only a message.
 */
package com.alvizo.imagesdk;

public class ImageWriterException extends Exception {

    public ImageWriterException(String message) {
        super(message);
    }
}
